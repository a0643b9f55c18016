/*
 * Supplies BadgeView's notification manager from its factory in each of the three constructors. No
 * layout is inflated. The first onFinishInflate only notifies the view notifier, and the inflated
 * flag limits this to once.
 */
package com.drabenex.gamescommon.dashboard.tabs;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BadgeView_ extends BadgeView
    implements HasViews
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public BadgeView_(Context context) {
        super(context);
        injectDependencies();
    }

    public BadgeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public BadgeView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // No listener is registered on this notifier, so this notification has no bound views
            // to fill in.
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void injectDependencies() {
        // The own notifier is active only during injection, and the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        notificationManager = BadgeNotificationManagerFactory.create(getContext());
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }
}
