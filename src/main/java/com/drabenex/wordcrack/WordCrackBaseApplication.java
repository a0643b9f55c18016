/*
 * Sets up the application: it maps connection errors to a message, initializes analytics and
 * MetricsHelper, and loads AsyncTask early. It also answers the base application's configuration
 * getters with fixed values such as game name, market, preference file and default ad units.
 * Logout clears user data and then the game store.
 */
package com.drabenex.wordcrack;

import android.app.Activity;
import android.content.Context;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesApplication;
import com.drabenex.gamescommon.datasource.dto.AdUnitDTO;
import com.drabenex.gamescommon.mediation.MediationManager;
import com.drabenex.wordcrack.analytics.AnalyticsInitializer;
import com.drabenex.wordcrack.utils.MetricsHelper;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;
import com.drabenex.wordcrack.service.GameService;

import org.springframework.web.client.ResourceAccessException;

public abstract class WordCrackBaseApplication extends DrabenexGamesApplication {

    /**
     * The game store that logout empties.
     */
    protected GameService gameStore;

    @Override
    public void onCreate() {
        super.onCreate();

        // Errors of type ResourceAccessException are shown with the connection error string.
        errorMapper.register(ResourceAccessException.class, R.string.error_connection);

        AnalyticsInitializer.initialize(this);
        // The dashboard rows size themselves through MetricsHelper's context-free overloads.
        MetricsHelper.init(this);
        // Loads the AsyncTask class on the main thread
        try {
            // Class.forName runs AsyncTask's static initialization here in onCreate instead of on
            // whichever thread first uses it.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            // A missing class is only printed, and startup continues.
            e.printStackTrace();
        }
    }

    @Override
    public int getUnknownErrorResId() {
        return R.string.unknown_error;
    }

    @Override
    public String getGameName() {
        return "mezcladitos";
    }

    @Override
    public void startMainActivity(Activity activity) {
        activity.startActivity(DashboardTabsActivity.createLoginIntent(getApplicationContext()));
    }

    @Override
    public String getFacebookAppId() {
        return "YOUR_FACEBOOK_APP_ID";
    }

    @Override
    public void logout() {
        // User data is cleared first, then the game store.
        clearUserData();
        gameStore.clear();
    }

    @Override
    public String getProVersionUrl() {
        // Example: the market prefix followed by "com.drabenex.wordcrack.pro".
        return (getMarketUrlPrefix() + "com.drabenex.wordcrack.pro");
    }

    /**
     * Joins the market prefix to this app's package name, so the result changes with the package
     * the app is built under.
     */
    public String getPackageId() {
        return (getMarketUrlPrefix() + getPackageName());
    }

    @Override
    public String getGcmSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed only after super.attachBaseContext, so the base context exists
        // when the extra dex files are loaded.
        android.support.multidex.MultiDex.install(this);

    }


    @Override
    public String getTwitterConsumerKey() {
        return "YOUR_TWITTER_CONSUMER_KEY";
    }

    @Override
    public String getTwitterConsumerSecret() {
        return "YOUR_TWITTER_CONSUMER_SECRET";
    }

    @Override
    public String getTwitterCallback() {
        return "mezcladitos-twitter-callback";
    }

    @Override
    public String getMarketName() {
        return "market_google";
    }

    @Override
    public String getPreferencesName() {
        return "com.drabenex.wordcrack.preferences";
    }

    @Override
    public AdUnitDTO[] getDefaultMediation() {
        // A new array is built on each call: banner and interstitial admob units, each with a
        // phone and a tablet entry.
        AdUnitDTO[] adUnitDTOs = {
            new AdUnitDTO("banner", MediationManager.AdMediatorType.admob, "YOUR_ADMOB_BANNER_UNIT_ID"),
            new AdUnitDTO("banner_tablet", MediationManager.AdMediatorType.admob, "YOUR_ADMOB_BANNER_TABLET_UNIT_ID"),
            new AdUnitDTO("interstitial", MediationManager.AdMediatorType.admob, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"),
            new AdUnitDTO("interstitial_tablet", MediationManager.AdMediatorType.admob, "YOUR_ADMOB_INTERSTITIAL_TABLET_UNIT_ID")
        };
        return adUnitDTOs;
    }
}
