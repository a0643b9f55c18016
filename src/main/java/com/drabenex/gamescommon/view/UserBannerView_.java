/*
 * Turns UserBannerView into a usable widget. Its constructors create the cover loader, social
 * manager and login data source. Inflating R.layout.menu_banner into this view triggers
 * onViewChanged, which binds the child views and routes avatar and profile-button clicks to
 * onAvatarClick and onProfileButtonClick. Instances built from XML are inflated when the framework
 * calls onFinishInflate; instances built in code go through create, which calls it directly.
 */
package com.drabenex.gamescommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.social.SocialManagerFactory;
import com.drabenex.tools.social.cover.CoverLoaderProvider;
import com.drabenex.tools.widget.CustomFontTextView;

public final class UserBannerView_ extends UserBannerView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate is called again.
     */
    private boolean hasInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public UserBannerView_(Context context) {
        super(context);
        init();
    }

    public UserBannerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static UserBannerView create(Context context) {
        UserBannerView_ instance = new UserBannerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.menu_banner, this);
            annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
        }
        super.onFinishInflate();
    }

    private void init() {
        // This instance's notifier is installed for the length of setup so the listener
        // registration lands on annotationHelper, then the previous notifier is restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousContext = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // Dependencies are created after the superclass constructor, so they exist before any
        // layout is inflated and before loadUser can run.
        coverLoader = CoverLoaderProvider.create(getContext());
        socialManager = SocialManagerFactory.create(getContext());
        loginManager = LoginDataSourceFactory.create(getContext());
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousContext);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        backgroundImage = ((ImageView) hasViews.findViewById(R.id.avatar_background));
        profileButton = ((Button) hasViews.findViewById(R.id.profile_button));
        avatarView = ((AvatarView) hasViews.findViewById(R.id.userIcon));
        overlayView = hasViews.findViewById(R.id.overlay);
        usernameView = ((CustomFontTextView) hasViews.findViewById(R.id.username));
        nationalityView = ((TextView) hasViews.findViewById(R.id.nationality));
        // Click wiring is skipped when the layout lacks these ids, since findViewById then returns
        // null.
        if (avatarView != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBannerView_.this.onAvatarClick();
                }
            });
        }
        if (profileButton != null) {
            profileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBannerView_.this.onProfileButtonClick();
                }
            });
        }
    }
}
