/*
 * A list with a fixed translucent band across its middle row, suited to a roulette-style picker.
 * The band is one child's height, centred vertically, and is computed on the first draw that has a
 * child, then reused.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

import com.drabenex.R;

public class RouletteListView extends ListView{

    Rect highlightRect = null;
    final Paint highlightPaint = new Paint();

    public RouletteListView(Context context) {
        super(context);
        highlightPaint.setColor(getResources().getColor(R.color.yellow));
        // An alpha of 153 out of 255 keeps the band translucent so the rows under it stay
        // readable.
        highlightPaint.setAlpha(153);
        configure();
    }

    public RouletteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightPaint.setColor(getResources().getColor(R.color.yellow));
        highlightPaint.setAlpha(153);
        configure();
    }

    public RouletteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        highlightPaint.setColor(getResources().getColor(R.color.yellow));
        highlightPaint.setAlpha(153);
        configure();
    }

    /**
     * Turning off clicks and making the selector transparent means only the band marks the centre
     * row.
     */
    private void configure() {
        setCacheColorHint(0);
        setClickable(false);
        setSelector(android.R.color.transparent);
        setScrollingCacheEnabled(false);
        setSmoothScrollbarEnabled(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a child there is no row height yet, so nothing is drawn and the band is computed
        // later.
        if (getChildAt(0) != null) {
            if (highlightRect == null) {
                int h = getChildAt(0).getHeight();
                int height = getHeight();
                int width = getWidth();
                // For example, a 300 px list with 60 px rows gives top 120, so the band spans
                // 120–180.
                int top = (height / 2) - (h / 2);
                highlightRect = new Rect(0, top, width, top + h);
            }
            // Drawn before the list's own drawing, so the rows render over the band.
            canvas.drawRect(highlightRect, highlightPaint);
        }
        super.onDraw(canvas);
    }
}
