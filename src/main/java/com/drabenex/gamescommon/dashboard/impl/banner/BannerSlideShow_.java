/*
 * Builds the banner slideshow. The constructor supplies the tracking bus and data sources from
 * their factories. The first onFinishInflate inflates the banner pager layout into this view and
 * notifies this view as the registered listener. Its onViewChanged binds the pager and indicator
 * and only then runs setupPages, so setupPages sees both views bound.
 */
package com.drabenex.gamescommon.dashboard.impl.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.BannerDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.tools.tracking.LifecycleTrackerFactory;
import com.drabenex.tools.widget.pageindicator.CirclePageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BannerSlideShow_ extends BannerSlideShow
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public BannerSlideShow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the inflation and notification happen at most once, even if
        // onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.dashboard_banner_pager, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void injectDependencies() {
        // This instance's notifier is swapped in only while this view registers as a listener,
        // then the previous notifier is restored. The registration therefore lands on this view's
        // own notifier.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        eventBus = LifecycleTrackerFactory.create(getContext());
        loginDataSource = LoginDataSourceFactory.create(getContext());
        bannerDataSource = BannerDataSourceFactory.create(getContext());
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        viewPager = (BannerAutoScrollViewPager) hasviews.findViewById(R.id.banner_view_pager);
        pageIndicator = (CirclePageIndicator) hasviews.findViewById(R.id.banner_page_indicator);
        // Called after both lookups, because setupPages uses the pager and the indicator.
        super.setupPages();
    }
}
