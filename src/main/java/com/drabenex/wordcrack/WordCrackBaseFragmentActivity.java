/*
 * Base for game screens that ties shared services to the activity lifecycle. It listens for
 * notifications only between onResume and onPause and binds the shop observer only between onStart
 * and onStop. Each add or bind has a matching remove or unbind.
 */
package com.drabenex.wordcrack;

import android.os.Bundle;

import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.notification.NotificationFilter;
import com.drabenex.gamescommon.notification.NotificationListener;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.tools.analytics.Analytics;
import com.drabenex.tools.navigation.BaseFragmentActivity;
import com.drabenex.wordcrack.service.GameService;

public abstract class WordCrackBaseFragmentActivity extends BaseFragmentActivity implements NotificationListener {

    protected Analytics toolsHelper;

    protected ShopManager shopObserver;

    protected NotificationFilter notificationCenter;

    protected GameService wordStore;

    protected LoginDataSource loginDataSource;

    /**
     * Screens that do not take a push themselves leave it to the status bar.
     */
    @Override
    public boolean handleNotification(Bundle extras) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens after super.onResume and is undone in onPause, so a paused screen
        // never receives notifications.
        notificationCenter.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        notificationCenter.removeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop keeps the shop observer tied to this activity
        // only while it is visible.
        shopObserver.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        shopObserver.unbind(this);
    }
}
