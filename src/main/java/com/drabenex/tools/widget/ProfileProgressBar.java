/*
 * Stores the win and loss counts through setWins and setLoses, each of which triggers a redraw,
 * and onDraw computes the split point from them. An 800 ms ValueAnimator moves mProgress from 0 to
 * 1, redrawing on each frame; cancelAnimation stops it and puts the split back at its full place.
 */
package com.drabenex.tools.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar split into wins (green, from the left) and losses (red); with no games it is all grey.
 * animateProgress() grows the split from the left edge to its place.
 */
public class ProfileProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mWins;
    private int mLoses;
    /**
     * Fraction of the win share drawn, from 0 to 1; it stays 1 when no animation runs, so the
     * split sits at its full place.
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public ProfileProgressBar(Context context) {
        super(context);
    }

    public ProfileProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWins(int wins) {
        mWins = wins;
        invalidate();
    }

    public void setLoses(int loses) {
        mLoses = loses;
        invalidate();
    }

    public void animateProgress() {
        // Cancelling first means only one animator writes mProgress at a time.
        cancelAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    public void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Set to 1 even when no animator existed, so a stopped bar shows its final split, not a
        // partial one.
        mProgress = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = mWins + mLoses;
        float w = getWidth();
        float h = getHeight();
        if (total == 0) {
            mPaint.setColor(Color.LTGRAY);
            canvas.drawRect(0, 0, w, h, mPaint);
            return;
        }
        // Example: width 300, 3 wins, 1 loss, progress 0.5 gives 300*3/4*0.5 = 112.5; w is a
        // float, so the division does not truncate.
        float split = w * mWins / total * mProgress;
        mPaint.setColor(Color.rgb(220, 60, 60));
        // The red and green rectangles meet at split and do not overlap.
        canvas.drawRect(split, 0, w, h, mPaint);
        mPaint.setColor(Color.rgb(60, 170, 80));
        canvas.drawRect(0, 0, split, h, mPaint);
    }
}
