/*
 * Draws a raised button whose face and text are painted by two background drawables, one pressed
 * and one unpressed, since onDraw draws nothing. The constructors read color, face drawable,
 * depth, face height and font from XML attributes. Every setter marks the view dirty, which
 * requests a layout so that onMeasure or onLayout rebuilds both drawables through updateDrawables.
 * onTouchEvent then only flips the pressed flag and swaps which prebuilt drawable is the
 * background; before the first layout with a non-zero size, both are null and the background is
 * cleared.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.drabenex.wordcrack.R;

public class Button3D extends TextView {

    /**
     * Built by updateDrawables and swapped in by onTouchEvent; null until the view has a non-zero
     * size.
     */
    private Drawable drawableUnpressed;
    private Drawable drawablePressed;

    private static final int DEFAULT_DEPTH = 3;
    private static final int DEFAULT_FACE_HEIGHT = 6;
    private static final int DEFAULT_ALPHA = 255;

    /**
     * The setters replace any depth or face height below 1 with these defaults.
     */
    private int depth = DEFAULT_DEPTH;
    private int faceHeight = DEFAULT_FACE_HEIGHT;
    private int color;
    private int alpha = DEFAULT_ALPHA;
    /**
     * Current touch state, which decides which drawable becomes the background.
     */
    private boolean pressed = false;
    private Drawable faceDrawable;
    /**
     * Starts true so the first measure builds the drawables even if the size did not change.
     */
    private boolean dirty = true;
    /**
     * Asset name under fonts/ that updateDrawables applies; the font given in XML goes through
     * setCustomFont instead and does not set this field.
     */
    private String font;

    public Button3D(Context context, AttributeSet a) {
        super(context, a);
        setFont(context, a);
        setColor(getColor(a));
        setFaceDrawable(getFaceDrawable(a));
        // The attribute getters return -1 for a missing dimension, which setDepth and
        // setFaceHeight turn into the defaults 3 and 6.
        setDepth(getPressedDepth(a));
        setFaceHeight(getFaceHeight(a));
    }

    public Button3D(Context context, AttributeSet a, int defStyle) {
        super(context, a, defStyle);
        setFont(context, a);
        setColor(getColor(a));
        setFaceDrawable(getFaceDrawable(a));
        setDepth(getPressedDepth(a));
        setFaceHeight(getFaceHeight(a));
    }

    /**
     * Creates the drawables for the pressed and unpressed states of the button
     */
    private void updateDrawables() {

        // getWidth and getHeight stay 0 until the first layout, so a call from the first onMeasure
        // builds nothing, and the rebuild comes from onLayout with changed set.
        if (getHeight() == 0 || getWidth() == 0) {
            return;
        }

        // The pressed drawable gets depth as its third argument and faceHeight minus depth as its
        // fourth; with the defaults that is 3 and 3, against 0 and 6 for the unpressed one.
        drawablePressed = new Button3DDrawable(getWidth(), getHeight(), depth, getFaceHeight() - depth, color, alpha);
        drawableUnpressed = new Button3DDrawable(getWidth(), getHeight(), 0, getFaceHeight(), color, alpha);

        if (faceDrawable != null) {
            ((Button3DDrawable) drawablePressed).setDrawable(faceDrawable);
            ((Button3DDrawable) drawableUnpressed).setDrawable(faceDrawable);
        }

        String text = getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // A font that fails to load is logged, and the typeface is then set to null.
            if (!TextUtils.isEmpty(font) && !TextUtils.isEmpty(font.trim())) {
                Typeface tf = null;

                try {
                    tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font);
                } catch (Exception e) {
                    Log.e("Button3D", "Could not create font for text. Cause: " + e.getMessage());
                }
                setTypeface(tf);

            }
            
            // Text settings are copied into both drawables because onDraw is empty, so the text
            // only appears through them.
            Typeface typeFace = getTypeface();
            float textSize = getTextSize();
            int color = getCurrentTextColor();
            float textScaleX = getTextScaleX();
            
            ((Button3DDrawable) drawablePressed).setText(text, typeFace, color, textSize, textScaleX);
            ((Button3DDrawable) drawableUnpressed).setText(text, typeFace, color, textSize, textScaleX);
        }

        super.setBackgroundDrawable(null);

        // Applies the drawable that matches the current touch state, so a rebuild during a press
        // keeps the pressed look.
        if (pressed) {
            super.setBackgroundDrawable(drawablePressed);
        } else {
            super.setBackgroundDrawable(drawableUnpressed);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int oldHeight = getMeasuredHeight();
        int oldWidth = getMeasuredWidth();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Rebuilds only when the measured size changes or the view is dirty, so a plain measure
        // pass creates no new drawables.
        if (oldHeight != getMeasuredHeight() || oldWidth != getMeasuredWidth() || dirty) {
            updateDrawables();
            setDirty(false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || dirty) {
            updateDrawables();
            setDirty(false);
        }
    }

    /**
     * Left empty so TextView paints no text over the background drawables, which already carry it.
     */
    @Override
    protected void onDraw(Canvas canvas) {}

    private void setFont(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.Button3D);
        // Index 1 of the Button3D styleable holds the font asset name.
        String fontName = ta.getString(1);
        ta.recycle();

        setCustomFont(ctx, fontName);
    }

    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf = null;

        try {
            // Loads fonts/<asset> from the assets; any exception returns false and keeps the
            // current typeface.
            tf = Typeface.createFromAsset(ctx.getAssets(), "fonts/" + asset);
        } catch (Exception e) {
            return false;
        }

        setTypeface(tf);
        setDirty(true);
        return true;
    }

    private int getColor(AttributeSet a) {
        TypedArray ta = getContext().obtainStyledAttributes(a, R.styleable.Button3D);
        int color = 0;
        try {
            // Index 0 is read as an int, giving 0 when absent.
            color = ta.getInt(0, 0);
        } finally {
            ta.recycle();
        }
        return color;
    }

    private int getFaceHeight(AttributeSet a) {
        TypedArray ta = getContext().obtainStyledAttributes(a, R.styleable.Button3D);
        int face_height = 0;
        try {
            face_height = ta.getDimensionPixelSize(2, -1);
        } finally {
            ta.recycle();
        }
        return face_height;
    }

    private int getPressedDepth(AttributeSet a) {
        TypedArray ta = getContext().obtainStyledAttributes(a, R.styleable.Button3D);
        int pressedDepth = 0;
        try {
            pressedDepth = ta.getDimensionPixelSize(4, -1);
        } finally {
            ta.recycle();
        }
        return pressedDepth;
    }

    private Drawable getFaceDrawable(AttributeSet a) {
        TypedArray ta = getContext().obtainStyledAttributes(a, R.styleable.Button3D);
        Drawable drawable = null;
        try {
            drawable = ta.getDrawable(3);
        } finally {
            ta.recycle();
        }
        return drawable;
    }

    /**
     * Overloads View's float setAlpha rather than overriding it, so it only changes the drawables'
     * alpha at the next rebuild.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        setDirty(true);
    }

    public Drawable getFaceDrawable() {
        return faceDrawable;
    }

    public void setFaceDrawable(Drawable faceDrawable) {
        this.faceDrawable = faceDrawable;
        setDirty(true);
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
        setDirty(true);
    }

    public int getColor() {
        return color;
    }

    /**
     * Set the color for the button.
     * 
     * @param color
     */
    public void setColor(int color) {
        this.color = color;
        setDirty(true);
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Set the depth of the button. This is how far the face sinks when the button is pressed, in pixels.
     * 
     * @param depth
     *            The depth of the button
     */
    public void setDepth(int depth) {
        if (depth < 1) {
            this.depth = DEFAULT_DEPTH;
        } else {
            this.depth = depth;
        }
        setDirty(true);
    }

    public int getFaceHeight() {
        return faceHeight;
    }

    /**
     * Set the height of the face in pixels.
     * 
     * @param faceHeight
     *            The desired face height
     */
    public void setFaceHeight(int faceHeight) {
        if (faceHeight < 1) {
            this.faceHeight = DEFAULT_FACE_HEIGHT;
        } else {
            this.faceHeight = faceHeight;
        }
        setDirty(true);
    }

    /**
     * Only marking dirty asks for a new layout, whose onMeasure and onLayout rebuild the drawables
     * and clear the flag.
     */
    private void setDirty(boolean dirty) {
        if (dirty) {
            this.dirty = true;
            requestLayout();
            invalidate();
        } else {
            this.dirty = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // ACTION_MOVE keeps the pressed look only while the pointer lies within the compared
        // bounds; up, cancel and outside release it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                final float left = getLeft();
                final float top = getTop();
                final float right = getRight();
                final float bottom = getBottom();

                if (x < left || x > right || y < top || y > bottom) {
                    pressed = false;
                } else {
                    pressed = true;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                pressed = false;
                break;
        }

        // The background is swapped on every event, including actions the switch ignores, and the
        // view is then redrawn.
        super.setBackgroundDrawable(null);
        if (pressed) {
            super.setBackgroundDrawable(drawablePressed);
        } else {
            super.setBackgroundDrawable(drawableUnpressed);
        }

        invalidate();

        // Passes the event on so TextView's normal click and listener handling still runs.
        return super.onTouchEvent(event);
    }

}
