/*
 * Keeps the current page index from the ViewPager and draws one circle for each adapter item,
 * sized to fit the view. setViewPager registers this view on the new pager, removing it from any
 * earlier one, and reads the current item; onPageSelected updates the index and redraws. The three
 * page callbacks are passed on to the listener given to setOnPageChangeListener.
 */
package com.drabenex.tools.widget.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the ViewPager, the current one filled. It listens to the pager and
 * passes the page changes on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        // Removing this view from the old pager keeps that pager from still moving the dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // viewPager must not be null, since it is dereferenced here.
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pager, no adapter or an empty adapter, nothing is drawn.
        int count = (mViewPager == null || mViewPager.getAdapter() == null) ? 0 : mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // Capped by half the height and by a third of each dot's share of the width. Example:
        // width 300, height 40, 5 pages gives min(20, 20) = 20, step 60, first centre
        // (300-300)/2+30 = 30.
        float radius = Math.min(getHeight() / 2f, getWidth() / (count * 3f));
        float step = radius * 3;
        float left = (getWidth() - step * count) / 2f + step / 2;
        for (int i = 0; i < count; i++) {
            mPaint.setStyle(i == mCurrentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(i == mCurrentPage ? Color.DKGRAY : Color.LTGRAY);
            // Each dot is drawn at 80% of the radius, which leaves a gap between dots.
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius * 0.8f, mPaint);
        }
    }
}
