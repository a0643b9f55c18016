/*
 * Hosts a swipeable banner pager with a circle page indicator and reports each banner selection to
 * a tracking bus. The subclass BannerSlideShow_ binds viewPager and pageIndicator from its layout
 * and then calls setupPages. setupPages creates the adapter and routes page changes through the
 * indicator back to onPageSelected. onPageSelected posts a selected event for the new page. When
 * the pager has flagged a pending scroll, it also posts an unselected event for the previous page.
 * Auto-scrolling stops when the view leaves the window.
 */
package com.drabenex.gamescommon.dashboard.impl.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabenex.gamescommon.datasource.BannerDataSource;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.tracking.events.BannerSelectedEvent;
import com.drabenex.gamescommon.tracking.events.BannerUnselectedEvent;
import com.drabenex.tools.tracking.LifecycleTracker;
import com.drabenex.tools.widget.pageindicator.CirclePageIndicator;

public class BannerSlideShow extends RelativeLayout implements ViewPager.OnPageChangeListener, BannerCallbacks.Listener {

    protected LoginDataSource loginDataSource;

    protected BannerDataSource bannerDataSource;

    BannerAutoScrollViewPager viewPager;

    CirclePageIndicator pageIndicator;

    LifecycleTracker eventBus;

    private BannerAdapter bannerAdapter;
    private OnNoBannersToShowListener onNoBannersToShowListener;
    BannerAutoScrollViewPager.OnInterceptTouchListener interceptTouchListener;
    private BannerActionProvider bannerActionProvider;
    /**
     * Static, so the last selected page is shared by every slideshow instance. onPageSelected
     * reads it for the unselected event before overwriting it.
     */
    private static int lastSelectedPage;
    private boolean autoScrolling;
    private static long lastBannerId = -1;

    public BannerSlideShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires viewPager and pageIndicator to be bound already; BannerSlideShow_ calls this right
     * after binding them.
     */
    public void setupPages() {
        bannerAdapter = new BannerAdapter(getContext());
        viewPager.setAdapter(bannerAdapter);
        pageIndicator.setViewPager(viewPager);
        // Page changes reach onPageSelected through the indicator, which was attached to the pager
        // on the line above.
        pageIndicator.setOnPageChangeListener(this);
        // Applies a listener that was set before the pager existed; setOnInterceptTouchListener
        // handles the opposite order.
        if (interceptTouchListener != null) {
            viewPager.setOnInterceptTouchListener(interceptTouchListener);
        }
    }

    public void setOnNoBannersToShowListener(OnNoBannersToShowListener onNoBannersToShowListener) {
        this.onNoBannersToShowListener = onNoBannersToShowListener;
    }

    public void setOnInterceptTouchListener(BannerAutoScrollViewPager.OnInterceptTouchListener interceptTouchListener) {
        this.interceptTouchListener = interceptTouchListener;
        // Before binding, the listener is only stored, and setupPages applies it later.
        if (viewPager != null) {
            viewPager.setOnInterceptTouchListener(interceptTouchListener);
        }
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        viewPager.stopAutoScroll();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager's flag is consumed once, reporting the banner of the page left behind
        if (viewPager.scrollPending) {
            viewPager.scrollPending = false;
            eventBus.post(new BannerUnselectedEvent(bannerAdapter.getBannerId(lastSelectedPage)));
        }
        eventBus.post(new BannerSelectedEvent(bannerAdapter.getBannerId(position)));
        // Remembered so that the next selection can report this page's banner as unselected.
        lastSelectedPage = position;
    }

    public void setBannerActionProvider(BannerActionProvider bannerActionProvider) {
        this.bannerActionProvider = bannerActionProvider;
    }

    public void setBannerOnTouchListener(View.OnTouchListener listener) {
        viewPager.setOnTouchListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends auto-scroll and clears the flag once the view is detached from its window.
        stopAutoScroll();
    }

    public interface OnNoBannersToShowListener {

    }
}
