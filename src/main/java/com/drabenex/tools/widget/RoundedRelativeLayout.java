/*
 * Clips the children's drawing to an oval path that is rebuilt in onSizeChanged and applied in
 * dispatchDraw; the layout's own background is drawn outside dispatchDraw and so is not clipped.
 */
package com.drabenex.tools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** RelativeLayout whose children are clipped to a circle (an oval on a non-square view). */
public class RoundedRelativeLayout extends RelativeLayout {

    private final Path mClip = new Path();

    public RoundedRelativeLayout(Context context) {
        super(context);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        // Rebuilt on each size change so the oval matches the bounds: for example, 100x60 gives an
        // oval 100 wide and 60 tall.
        mClip.addOval(0, 0, w, h, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.dispatchDraw(canvas);
        // Restoring the saved count removes the clip once the children are drawn.
        canvas.restoreToCount(save);
    }
}
