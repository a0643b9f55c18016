/*
 * Builds a horizontally scrolling strip of text tabs from a ViewPager's adapter and keeps the
 * strip and the pager in step both ways. A tap on a tab moves the pager to that page. A
 * page-change listener on the pager calls select, which bolds the current tab and scrolls it into
 * view, so a swipe and a tap end in the same state.
 */
package com.drabenex.widget.slidingtab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled with the adapter's page titles.
 * Touching a tab shows its page; the current page's tab is in bold.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Sole child of the scroll view, holding the tabs in page order, so child index i is page i;
     * select relies on that.
     */
    private final LinearLayout mStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        addView(mStrip);
    }

    /**
     * Removes the listener from any earlier pager before rebuilding, so an old pager no longer
     * drives this strip. The tabs reflect the adapter as it is at this call. A pager with no
     * adapter gets no tabs but still gets the listener.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            if (adapter instanceof SlidingTabPagerAdapter) {
                tab.setCompoundDrawablesWithIntrinsicBounds(null, ((SlidingTabPagerAdapter) adapter).getTabDrawable(i), null, null);
            }
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(page);
                }
            });
            mStrip.addView(tab);
        }
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Marks the current page right away, because onPageSelected fires only on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            ((TextView) mStrip.getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // When position is out of range, for example with no tabs, getChildAt returns null and
        // nothing scrolls. Otherwise the tab's left edge is scrolled to the strip's left edge.
        View selected = mStrip.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }
}
