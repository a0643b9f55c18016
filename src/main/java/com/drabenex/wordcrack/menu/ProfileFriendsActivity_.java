/*
 * Same wiring as ProfileBlockedUsersActivity_, for the friends list: five collaborators from
 * getInstance and AnalyticsLogger_ from getInstance_, each given this activity.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;

import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.notification.NotificationCenter;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.tools.helper.ToolsHelper;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.wordcrack.services.WordCrackServices;

/**
 * Concrete friends-list activity: fills the base's collaborators and the analytics bean before the base
 * onCreate.
 */
public final class ProfileFriendsActivity_ extends ProfileFriendsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    /**
     * Only this activity is used as the context, so there is no attachment precondition; every
     * field is set before super.onCreate.
     */
    private void init_() {
        wordStore = WordCrackServices.getInstance(this);
        toolsHelper = ToolsHelper.getInstance(this);
        loginDataSource = LoginDataSourceFactory.getInstance(this);
        shopObserver = ShopManager.getInstance(this);
        notificationCenter = NotificationCenter.getInstance(this);
        // The analytics field is named mAnalyticsLogger, matching the fragment subclasses that use
        // that name.
        mAnalyticsLogger = AnalyticsLogger_.getInstance_(this);
    }
}
