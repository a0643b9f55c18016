// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Scene-graph bookkeeping without drawing: position, scale, rotation, colour, visibility, z-index,
 * children, entity modifiers and update handlers.
 *
 * onUpdate runs, in this order, the entity modifiers, the update handlers and then the children,
 * each over a copy of its list, so that a callback may register, unregister or detach while the
 * update is running. A finished modifier is removed when it is set to auto-unregister. Visibility
 * only matters for touch dispatch; invisible entities are still updated.
 */
public class Entity implements IEntity {

    private static final Comparator<IEntity> Z_INDEX_ORDER = new Comparator<IEntity>() {
        @Override
        public int compare(final IEntity pLeft, final IEntity pRight) {
            return Integer.compare(pLeft.getZIndex(), pRight.getZIndex());
        }
    };

    protected float mX;
    protected float mY;
    protected float mRotation;
    protected float mRotationCenterX;
    protected float mRotationCenterY;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mScaleCenterX;
    protected float mScaleCenterY;

    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private int mZIndex;
    private boolean mDisposed;

    private IEntity mParent;
    private final List<IEntity> mChildren = new ArrayList<IEntity>();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    // Position

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setX(final float pX) {
        mX = pX;
    }

    @Override
    public void setY(final float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public void setPosition(final IEntity pOtherEntity) {
        setPosition(pOtherEntity.getX(), pOtherEntity.getY());
    }

    // Appearance

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    @Override
    public int getZIndex() {
        return mZIndex;
    }

    @Override
    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    @Override
    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    @Override
    public Color getColor() {
        return new Color(mRed, mGreen, mBlue, mAlpha);
    }

    @Override
    public void setColor(final Color pColor) {
        mRed = pColor.getRed();
        mGreen = pColor.getGreen();
        mBlue = pColor.getBlue();
        mAlpha = pColor.getAlpha();
    }

    /**
     * Leaves the alpha as it is.
     */
    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public float getScaleY() {
        return mScaleY;
    }

    @Override
    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    /**
     * In degrees, clockwise on screen.
     */
    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    @Override
    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    // Children

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public void setParent(final IEntity pParent) {
        mParent = pParent;
    }

    @Override
    public boolean hasParent() {
        return mParent != null;
    }

    /**
     * Appends the child, so it comes last among equal z-indexes.
     *
     * @throws IllegalStateException if the child already has a parent
     */
    @Override
    public void attachChild(final IEntity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("The entity already has a parent.");
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        return true;
    }

    @Override
    public void detachChildren() {
        for (final IEntity child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }

    @Override
    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    /**
     * Orders the children by z-index; children with equal z-indexes keep their attach order.
     */
    @Override
    public void sortChildren() {
        Collections.sort(mChildren, Z_INDEX_ORDER);
    }

    // Modifiers and update handlers

    @Override
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    @Override
    public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
        return mEntityModifiers.remove(pEntityModifier);
    }

    @Override
    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    @Override
    public int getEntityModifierCount() {
        return mEntityModifiers.size();
    }

    @Override
    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    @Override
    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    @Override
    public void clearUpdateHandlers() {
        mUpdateHandlers.clear();
    }

    @Override
    public final void onUpdate(final float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
            // Skips a modifier that an earlier callback of this pass unregistered.
            if (!mEntityModifiers.contains(modifier)) {
                continue;
            }
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
            if (mUpdateHandlers.contains(handler)) {
                handler.onUpdate(pSecondsElapsed);
            }
        }
        for (final IEntity child : mChildren.toArray(new IEntity[0])) {
            if (child.getParent() == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    /**
     * Makes the entity visible again with no rotation, scale 1 and opaque white, and restarts its
     * entity modifiers. Position, children and update handlers are left as they are.
     */
    @Override
    public void reset() {
        mVisible = true;
        mRotation = 0;
        mScaleX = 1;
        mScaleY = 1;
        mRed = 1;
        mGreen = 1;
        mBlue = 1;
        mAlpha = 1;
        for (final IEntityModifier modifier : mEntityModifiers) {
            modifier.reset();
        }
    }

    // Coordinates

    /**
     * Converts a point of the scene into this entity's own coordinates, undoing, from the root down,
     * each ancestor's translation, rotation (about its rotation centre) and scale (about its scale
     * centre).
     */
    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] point = { pX, pY };
        final List<Entity> chain = new ArrayList<Entity>();
        for (IEntity entity = this; entity != null; entity = entity.getParent()) {
            chain.add((Entity) entity);
        }
        for (int i = chain.size() - 1; i >= 0; i--) {
            chain.get(i).convertParentToLocal(point);
        }
        return point;
    }

    private void convertParentToLocal(final float[] pPoint) {
        float x = pPoint[0] - mX;
        float y = pPoint[1] - mY;
        if (mRotation != 0) {
            final double radians = Math.toRadians(-mRotation);
            final float cos = (float) Math.cos(radians);
            final float sin = (float) Math.sin(radians);
            final float dx = x - mRotationCenterX;
            final float dy = y - mRotationCenterY;
            x = mRotationCenterX + dx * cos - dy * sin;
            y = mRotationCenterY + dx * sin + dy * cos;
        }
        x = mScaleCenterX + (x - mScaleCenterX) / mScaleX;
        y = mScaleCenterY + (y - mScaleCenterY) / mScaleY;
        pPoint[0] = x;
        pPoint[1] = y;
    }

    // Disposal

    /**
     * Only marks the entity; there are no GL buffers to free.
     */
    @Override
    public void dispose() {
        mDisposed = true;
    }

    @Override
    public boolean isDisposed() {
        return mDisposed;
    }
}
