/*
 * Builds the tab item. Every constructor injects the notification manager. The first
 * onFinishInflate inflates the tab item layout into this view and triggers onViewChanged, which
 * binds the text, badge container and icon. The badge itself is not bound here; it arrives later
 * through setBadgeView.
 */
package com.drabenex.gamescommon.dashboard.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabBadgeView_ extends TabBadgeView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public TabBadgeView_(Context context) {
        super(context);
        injectDependencies();
    }

    public TabBadgeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public TabBadgeView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
    }

    /**
     * Passes the style resource through to the four-argument RelativeLayout constructor, which the
     * parent marks as API 21.
     */
    public TabBadgeView_(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        injectDependencies();
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the tab layout twice if onFinishInflate runs again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.dashboard_tabs_item_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void injectDependencies() {
        // The manager is injected while this view's notifier is the active one, and the earlier
        // notifier is restored afterwards.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        notificationManager = BadgeNotificationManagerFactory.create(getContext());
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        tabText = (TextView) hasviews.findViewById(R.id.tab_text);
        badgeContainer = (ViewGroup) hasviews.findViewById(R.id.tab_badge_container);
        // update changes tabIcon's visibility, so the icon must be bound by the time a count
        // arrives.
        tabIcon = (ImageView) hasviews.findViewById(R.id.tab_image);
    }
}
