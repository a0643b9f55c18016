package com.drabenex.tools.widget.pageindicator;

import android.support.v4.view.ViewPager;

/** Shows which page of a ViewPager is current. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager viewPager);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
