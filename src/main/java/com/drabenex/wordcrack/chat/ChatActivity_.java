/*
 * Chat screen whose onCreate first sets its four collaborators from their factories, then runs the
 * base onCreate with activityHelper as the current view notifier. Each setContentView form passes
 * the call on and then notifies activityHelper. On old platform levels the back key is routed to
 * onBackPressed.
 */
package com.drabenex.wordcrack.chat;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.datasource.NotificationDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsProvider;
import com.drabenex.wordcrack.services.WordCrackServices;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Chat screen that sets its collaborators before the base onCreate; onResume already clears
 * notifications through notificationDataSource.
 */
public final class ChatActivity_
    extends ChatActivity
    implements HasViews
{

    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // previousScope holds whichever notifier was current before; it is restored after
        // super.onCreate, so activityHelper is current only during this activity's own creation.
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(activityHelper);
        injectFields(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    private void injectFields(Bundle bundle) {
        // Set before super.onCreate, so the base class can use these four fields from its onCreate
        // onwards.
        gameRepository = WordCrackServices.getInstance(this);
        notificationDataSource = NotificationDataSourceFactory.getInstance(this);
        loginDataSource = LoginDataSourceFactory.getInstance(this);
        tracker = AnalyticsProvider.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notified only after super has installed the content, so listeners find the new views.
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below platform level 5 the first back press is sent to onBackPressed here, and the key
        // still reaches the base handler.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
