/*
 * Draws a square placeholder avatar: a solid background and, when there is content, either a
 * centred icon or the first letter of a name. The DashboardTiles.DefaultIcon methods pick the mode
 * and request a redraw. setUsername chooses the background colour from the name's hash, and onDraw
 * scales the text and the icon to the view size.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.drabenex.R;
import com.drabenex.gamescommon.dashboard.DashboardTiles;
import com.drabenex.tools.FontLoader;

public class DefaultUserAvatar extends View implements DashboardTiles.DefaultIcon {

    /**
     * Starting text size. onDraw also treats this value as the sign that the size has not yet been
     * derived from the width.
     */
    private static int defaultSize = 32;
    private static float textScale = 3.8f;
    private static float iconScale = 3f;
    /**
     * Background colours. The same name always maps to the same entry.
     */
    private static int[] palette = { R.color.orange, R.color.yellow_dark, R.color.red,
            R.color.aquamarine };

    private int textSize;
    private Drawable icon;
    private String displayName;
    private Paint textPaint;
    private Paint backgroundPaint;
    private Rect backgroundRect;
    private Rect textBounds;
    private boolean hasContent;

    public DefaultUserAvatar(Context context) {
        super(context);
        initPaints();
    }

    public DefaultUserAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        this.textSize = defaultSize;
        this.icon = null;
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(FontLoader.load(getContext(), "secondary.otf"));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(getContext().getResources().getColor(R.color.white));

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(getContext().getResources().getColor(palette[0]));

        this.backgroundRect = new Rect();
        this.textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        backgroundRect.set(0, 0, w, h);
        canvas.drawRect(backgroundRect, backgroundPaint);
        if (hasContent) {
            // text size is derived from the view width on the first draw
            if (textSize == defaultSize) {
                // Example: a view 100 px wide gets a text size of 100 * 3.8 / 5 = 76. Once set,
                // the size is not recomputed when the view changes size.
                updateTextSize(w, h);
            }
            String initial;
            if (!TextUtils.isEmpty(displayName)) {
                // a leading '@' is skipped when taking the initial
                if (displayName.substring(0, 1).equals("@")) {
                    // Example: "@ANA" gives "A", taken from the second character. Other names are
                    // trimmed first.
                    initial = displayName.substring(1, 2);
                } else {
                    initial = displayName.trim().substring(0, 1);
                }
            } else {
                initial = " ";
            }
            if (icon != null) {
                // The icon's height is three fifths of the view's height, and its width keeps the
                // icon's aspect ratio. A 20x40 icon in a 100x100 view becomes 30x60, with bounds
                // from 35,20 to 65,80.
                int drawableHeight = (int) (h * iconScale / 5);
                int drawableWidth = drawableHeight * icon.getIntrinsicWidth()
                        / icon.getIntrinsicHeight();
                icon.setBounds((w - drawableWidth) / 2, (h - drawableHeight) / 2, w
                        - ((w - drawableWidth) / 2), h - ((h - drawableHeight) / 2));
                icon.draw(canvas);
            } else {
                if (TextUtils.isEmpty(initial) || initial.equals(" ")) {
                    // A blank name falls back to the letter M.
                    initial = "M";
                }
                textPaint.getTextBounds(initial, 0, initial.length(), textBounds);
                // The paint's CENTER alignment centres the text horizontally. The baseline h - (h
                // - textHeight) / 2 centres it vertically, e.g. 100 - (100 - 50) / 2 = 75.
                canvas.drawText(initial, w / 2, h - ((h - textBounds.height()) / 2), textPaint);
            }
        }

    }

    private void updateTextSize(int w, int h) {
        textSize = (int) (w * textScale / 5);
        textPaint.setTextSize(textSize);
    }

    public void setUsername(String username) {
        hasContent = true;
        this.displayName = username.toUpperCase();
        // Example: a hash of -7 gives -7 % 4 = -3, whose absolute value 3 selects aquamarine. The
        // name itself is stored uppercased.
        int paletteIndex = Math.abs(username.hashCode() % palette.length);
        this.backgroundPaint.setColor(getResources().getColor(palette[paletteIndex]));
    }

    public void setDrawable(Drawable drawable) {
        this.icon = drawable;
        hasContent = true;
    }

    @Override
    public void showDefaultAvatar() {
        this.icon = getResources().getDrawable(R.drawable.dashboard_random);
        this.backgroundPaint.setColor(getResources().getColor(palette[0]));
        hasContent = true;
        invalidate();
    }

    @Override
    public void showAvatarFromName(String name) {
        this.icon = null;
        setUsername(name);
        hasContent = true;
        invalidate();
    }

    @Override
    public void showDefaultAvatarWithName(String name) {
        this.backgroundPaint.setColor(getResources().getColor(R.color.waitingAvatarColor));
        this.icon = null;
        // With hasContent false, only the waiting-colour background is drawn.
        hasContent = false;
        invalidate();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Takes the smaller of the two offered sizes for both sides, so an 80 by 120 space yields
        // 80 by 80 unless a spec forces otherwise.
        int size = widthSize > heightSize ? heightSize : widthSize;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }
}
