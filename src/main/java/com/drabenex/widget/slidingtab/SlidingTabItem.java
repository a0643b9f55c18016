package com.drabenex.widget.slidingtab;

import android.view.View;

/** A tab view that can carry a badge and animate when its badge changes. */
public interface SlidingTabItem {

    void setBadgeView(View view);

    void setAnimateOnChange(boolean animateOnChange);
}
