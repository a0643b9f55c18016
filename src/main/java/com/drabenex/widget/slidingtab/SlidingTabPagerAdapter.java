/*
 * Extends the support-library FragmentPagerAdapter with one extra abstract method, so subclasses
 * supply a Drawable per page position alongside each page fragment.
 */
package com.drabenex.widget.slidingtab;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter {

    public SlidingTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Drawable getTabDrawable(int position);

}
