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
        implements org.a.a.b.a_2, org.a.a.b.b_2 {

    private boolean viewInflated = false;

    private final org.a.a.b.c notifier = new org.a.a.b.c();

    public ProfileUserPagerHeader_(Context context) {
        super(context);
        init();
    }

    public ProfileUserPagerHeader_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the header layout into this view only once, even if onFinishInflate runs again.
     */
    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.profile_user_pager_header, this);
            notifier.a((org.a.a.b.a_2) this);
        }
        super.onFinishInflate();
    }

    /**
     * Data source and social services are looked up in the constructor, so they exist before
     * inflation and before any setter in the base class uses them.
     */
    private void init() {
        final org.a.a.b.c previousNotifier = org.a.a.b.c.a(notifier);
        org.a.a.b.c.a((org.a.a.b.b_2) this);
        socialManager = CoverLoaderFactory.getInstance(getContext());
        userDataSource = LoginDataSourceFactory.getInstance(getContext());
        socialFacade = SocialManagerFactory.getInstance(getContext());
        org.a.a.b.c.a(previousNotifier);
    }

    /**
     * initPages runs only after the four views are found. Pages therefore exist only after
     * inflation, and setUser before that point fails.
     */
    @Override
    public void a(org.a.a.b.a_2 hasViews) {
        pageIndicator = (CirclePageIndicator) hasViews
                .findViewById(R.id.profile_page_indicator);
        pager = (ViewPager) hasViews.findViewById(R.id.profile_user_pager);
        overlay = hasViews.findViewById(R.id.overlay);
        coverImage = (ImageView) hasViews.findViewById(R.id.profile_background);
        initPages();
    }

}
