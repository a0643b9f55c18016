/*
 * Subclass that supplies the header's collaborators and views: the constructors get the cover
 * loader, login data source and social manager from their factories and register with this view's
 * notifier. onFinishInflate inflates profile_user_pager_header into this frame once and fires the
 * notifier, whose onViewChanged binds the pager, indicator, overlay and cover image and then
 * builds the pages. setUser and the other header methods are usable only after that.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.social.SocialManagerFactory;
import com.drabenex.tools.social.facebook.CoverLoaderFactory;
import com.drabenex.tools.widget.pageindicator.CirclePageIndicator;

public final class ProfileUserPagerHeader_ extends ProfileUserPagerHeader
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Stops a second onFinishInflate from inflating the layout again.
     */
    private boolean viewInflated = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ProfileUserPagerHeader_(Context context) {
        super(context);
        init();
    }

    public ProfileUserPagerHeader_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.profile_user_pager_header, this);
            notifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // The collaborators are fetched during construction, so they are in place before any view
        // callback uses them.
        socialManager = CoverLoaderFactory.getInstance(getContext());
        userDataSource = LoginDataSourceFactory.getInstance(getContext());
        socialFacade = SocialManagerFactory.getInstance(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        pageIndicator = (CirclePageIndicator) hasViews
                .findViewById(R.id.profile_page_indicator);
        pager = (ViewPager) hasViews.findViewById(R.id.profile_user_pager);
        overlay = hasViews.findViewById(R.id.overlay);
        coverImage = (ImageView) hasViews.findViewById(R.id.profile_background);
        // Pages are built last, after the views are bound; from here on setProfilePagerListener
        // and setUser have pages to work on.
        initPages();
    }

}
