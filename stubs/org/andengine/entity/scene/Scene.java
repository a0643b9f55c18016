// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * The root entity. It dispatches touches to its registered touch areas.
 *
 * A touch goes to the areas from the last registered to the first, skipping invisible entities
 * and areas that do not contain the point. For each area, the area's own onAreaTouched is asked
 * first and then the scene's area touch listener; the first that returns true ends the dispatch.
 * With touch area binding on, the area that handled a down keeps the following moves and the up
 * (or cancel), wherever they land.
 */
public class Scene extends Entity {

    private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnAreaTouchListener mOnAreaTouchListener;
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private ITouchArea mBoundTouchArea;
    private SpriteBackground mBackground;

    public SpriteBackground getBackground() {
        return mBackground;
    }

    public void setBackground(final SpriteBackground pBackground) {
        mBackground = pBackground;
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void clearTouchAreas() {
        mTouchAreas.clear();
        mBoundTouchArea = null;
    }

    public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
        mOnAreaTouchListener = pOnAreaTouchListener;
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
        if (!pEnabled) {
            mBoundTouchArea = null;
        }
    }

    /**
     * The callers never set a child scene, so there is nothing to clear.
     */
    public void clearChildScene() {
    }

    /**
     * Leaves a child scene; as none is ever set, this does nothing either.
     */
    public void back() {
        clearChildScene();
    }

    /**
     * Dispatches a touch given in scene coordinates; returns whether an area handled it.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final int action = pSceneTouchEvent.getAction();
        final boolean ending = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
        if (mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
            final ITouchArea bound = mBoundTouchArea;
            if (ending) {
                mBoundTouchArea = null;
            }
            dispatch(pSceneTouchEvent, bound);
            return true;
        }
        final ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]);
        for (int i = areas.length - 1; i >= 0; i--) {
            final ITouchArea area = areas[i];
            if (area instanceof IEntity && !((IEntity) area).isVisible()) {
                continue;
            }
            if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && dispatch(pSceneTouchEvent, area)) {
                if (action == TouchEvent.ACTION_DOWN && mTouchAreaBindingOnActionDownEnabled) {
                    mBoundTouchArea = area;
                }
                return true;
            }
        }
        return false;
    }

    private boolean dispatch(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
        final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
            return true;
        }
        return mOnAreaTouchListener != null
                && mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        if (mBackground != null) {
            mBackground.getSprite().onUpdate(pSecondsElapsed);
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
