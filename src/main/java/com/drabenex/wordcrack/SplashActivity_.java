/*
 * Subclass that supplies SplashActivity's collaborators and reports view changes. onCreate makes
 * its own notifier current, fills the inherited fields from factory getInstance calls, runs the
 * parent onCreate and then puts the previous notifier back. Every setContentView overload then
 * triggers onViewChanged, which runs afterViews.
 */
package com.drabenex.wordcrack;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.analytics.AnalyticsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.shop.ShopManagerFactory;
import com.drabenex.tools.settings.SettingsManager;
import com.drabenex.wordcrack.analytics.events.AnalyticsEventFactory;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity
    implements HasViews,
    			OnViewChangedListener
{

    /**
     * Each instance owns its notifier, and that notifier is current only during onCreate.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current before injectFields, because registerOnViewChangedListener
        // adds this listener to whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Injection runs before super.onCreate, so startupManager is non-null when
        // SplashActivity.onCreate starts its thread.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier means later listener registrations elsewhere do not
        // attach to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectFields(Bundle savedInstanceState) {
        shopManager = ShopManagerFactory.getInstance(this);
        settingsManager = SettingsManager.getInstance(this);
        analyticsManager = AnalyticsManager.getInstance(this);
        loginDataSource = LoginDataSourceFactory.getInstance(this);
        startupManager = AnalyticsEventFactory.getInstance(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the view is set, which leads to onViewChanged(...)
        // and afterViews.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KEYCODE_BACK. The first press with no repeat goes to onBackPressed when getSdkInt()
        // is below 5, and the event still reaches super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews views) {
        afterViews();
    }

}
