/*
 * Builds menu rows. The constructors inject the notification manager and the login data source.
 * The first onFinishInflate inflates the menu item layout into this view and binds the title,
 * icon, new label and badge through onViewChanged. create is the entry point for rows built in
 * code: it runs onFinishInflate itself, so the returned row is ready for bind.
 */
package com.drabenex.gamescommon.dashboard.tabs.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.dashboard.tabs.BadgeNotificationManagerFactory;
import com.drabenex.gamescommon.dashboard.tabs.BadgeView;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuListItemView_ extends MenuListItemView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public MenuListItemView_(Context context) {
        super(context);
        injectDependencies();
    }

    public MenuListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    /**
     * A view built with new, outside layout inflation, gets no onFinishInflate call by itself;
     * this method makes that call before returning the row.
     */
    public static MenuListItemView create(Context context) {
        MenuListItemView_ menulistitemview_ = new MenuListItemView_(context);
        menulistitemview_.onFinishInflate();
        return menulistitemview_;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when create and a later
        // onFinishInflate both run.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.menu_fragment_item, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void injectDependencies() {
        // Registration goes to this instance's notifier, and the previous notifier is restored
        // after the factories have run.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        notificationManager = BadgeNotificationManagerFactory.create(getContext());
        loginDataSource = LoginDataSourceFactory.create(getContext());
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public void onViewChanged(HasViews hasviews) {
        newItemLabel = (TextView) hasviews.findViewById(R.id.new_item);
        titleText = (TextView) hasviews.findViewById(R.id.text_item);
        icon = (ImageView) hasviews.findViewById(R.id.icon_item);
        // This BadgeView is the one that bind shows, fills and registers as an observer.
        badgeView = (BadgeView) hasviews.findViewById(R.id.counter_item);
    }
}
