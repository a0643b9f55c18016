/*
 * Assigns every collaborator field of DashboardTabsActivity from factories, singletons and new
 * instances before the parent's onCreate runs, and tells a view-binding notifier each time content
 * is set. The dashboard intents start this class, so this assignment happens on each launch.
 */
package com.drabenex.wordcrack.dashboard.tabs;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.chat.manager.ChatManagerFactory;
import com.drabenex.gamescommon.AppConfigFactory;
import com.drabenex.gamescommon.dashboard.tabs.TabsNavigatorFactory;
import com.drabenex.gamescommon.datasource.Cache;
import com.drabenex.gamescommon.datasource.DataManager;
import com.drabenex.gamescommon.datasource.NotificationRepositoryFactory;
import com.drabenex.gamescommon.friends.ProfileNavigatorFactory;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.RegistrationStore;
import com.drabenex.gamescommon.menu.manager.MenuManagerFactory;
import com.drabenex.gamescommon.shop.ShopObserverFactory;
import com.drabenex.tools.lifecycle.LifecycleTrackerFactory;
import com.drabenex.tools.social.facebook.CoverLoaderFactory;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsProvider;
import com.drabenex.wordcrack.services.WordCrackServices;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardTabsActivity_ extends DashboardTabsActivity implements HasViews {
    private final OnViewChangedNotifier viewBinderHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // For the length of onCreate this activity's notifier is installed and the previous one is
        // restored afterwards, so views set up during creation report to this instance.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.viewBinderHelper);
        // Must run before super.onCreate, because the parent's onCreate uses loginManager,
        // dataManager and the other fields straight away.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    private void injectFields(Bundle savedInstanceState) {
        this.tracker = AnalyticsProvider.getInstance(this);
        this.loginDataSource = LoginDataSourceFactory.create(this);
        this.facebookHelper = CoverLoaderFactory.create(this);
        this.loginManager = RegistrationStore.create(this);
        this.eventBus = LifecycleTrackerFactory.create(this);
        this.tabsNavigator = TabsNavigatorFactory.create(this);
        this.cache = new Cache(this);
        this.gameRepository = WordCrackServices.getInstance(this);
        this.dataManager = new DataManager(this);
        this.notificationDataSource = NotificationRepositoryFactory.create(this);
        this.menuManager = MenuManagerFactory.create(this);
        this.facebookUserResolver = ProfileNavigatorFactory.create(this);
        this.shopListener = ShopObserverFactory.create(this);
        this.appConfig = AppConfigFactory.create(this);
        this.chatManager = ChatManagerFactory.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView override notifies only after the parent has set the content, so the
        // views it binds already exist.
        super.setContentView(layoutResID);
        this.viewBinderHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewBinderHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewBinderHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Below SDK level 5 the platform does not call onBackPressed itself, so a first,
        // non-repeated press of key code 4 (KeyEvent.KEYCODE_BACK) is routed there by hand; the
        // key is then still passed to the parent.
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyEvent);
    }
}
