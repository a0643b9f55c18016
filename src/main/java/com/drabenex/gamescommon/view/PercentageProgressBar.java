/*
 * Holds the views of a progress bar with a number label, bound by the injecting subclass, along
 * with a duration, a target value and an animating flag. The flag is true between an animation's
 * start and end callbacks while this view is registered as that animation's listener.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PercentageProgressBar extends RelativeLayout implements Animation.AnimationListener {

    ProgressBar progressBar;
    TextView progressNumber;
    View dummyView;

    /**
     * Stays 1000 until setDuration is called.
     */
    private long duration = 1000;
    /**
     * Read back through getToValue; 0 until it is set.
     */
    private int toValue = 0;
    private boolean animating = false;

    public PercentageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentageProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setToValue(int toValue) {
        this.toValue = toValue;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    public int getToValue() {
        return toValue;
    }
}
