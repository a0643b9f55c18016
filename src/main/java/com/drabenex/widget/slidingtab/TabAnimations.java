package com.drabenex.widget.slidingtab;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;

/** Animations of the tab items. */
public final class TabAnimations {

    private TabAnimations() {
    }

    /** A short pulse around the view's centre, lasting the given time. */
    public static Animation create(long duration) {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(duration);
        pulse.setInterpolator(new CycleInterpolator(0.5f));
        return pulse;
    }
}
