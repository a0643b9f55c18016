package com.drabenex.gamescommon;

import android.app.Activity;
import android.app.Application;

import com.drabenex.R;
import com.drabenex.gamescommon.datasource.DataSourceFactory;
import com.drabenex.gamescommon.datasource.GameDataSource;
import com.drabenex.gamescommon.datasource.dto.AdUnitDTO;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.RegistrationStore;
import com.drabenex.tools.IApplicationMarket;
import com.drabenex.tools.Utils;
import com.drabenex.tools.api.exception.NoInternetConnectionException;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.lifecycle.tracking.TrackingHelper;
import com.drabenex.tools.logging.localytics.LocalyticsManager;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.storage.PreferencesManager;
import com.drabenex.tools.taskv2.IApplicationAuthAsyncTaskListener;

/**
 * Base application of the games: holds the shared data sources (injected by the generated
 * subclass), the error texts, and the game's configuration, which each game supplies.
 */
public abstract class DrabenexGamesApplication extends Application implements Utils.IApplicationVersion,
        LocalyticsManager.IApplicationLocalytics, IApplicationMarket, FacebookManager.IApplicationFBManager,
        IApplicationAuthAsyncTaskListener, GcmApplication {

    protected GameDataSource gameDataSource;

    protected PreferencesManager preferences;

    protected TrackingHelper trackingHelper;

    protected RegistrationStore registrationStore;

    protected DataSourceFactory dataSourceFactory;

    protected LoginDataSource loginDataSource;

    protected ErrorMapper errorMapper;

    @Override
    public void onCreate() {
        super.onCreate();
        errorMapper = ErrorMapper_.getInstance_(this);
        errorMapper.register(NoInternetConnectionException.class, R.string.error_connection);
    }

    // ------------------------ GAME CONFIGURATION ------------------------ //

    public abstract String getDevice();

    public abstract String getAppCode();

    @Override
    public abstract String getMarket();

    public abstract String getAnalyticsApiKey();

    public abstract boolean isFullVersion();

    public abstract int getUnknownErrorResId();

    public abstract String getGameName();

    /**
     * Opens the screen the game starts from after the session ended.
     */
    public abstract void startMainActivity(Activity activity);

    public abstract String getFacebookAppId();

    public abstract String getProVersionUrl();

    public abstract String getGcmSenderId();

    public abstract String getTwitterConsumerKey();

    public abstract String getTwitterConsumerSecret();

    public abstract String getTwitterCallback();

    public abstract String getMarketName();

    public abstract String getPreferencesName();

    public abstract AdUnitDTO[] getDefaultMediation();

    // ------------------------ SESSION ------------------------ //

    public void logout() {
        clearUserData();
    }

    /**
     * Forgets the signed-in user and session.
     */
    public void clearUserData() {
        loginDataSource.clearSession();
    }

    /**
     * A practice game ended: back to the start screen.
     */
    public void finishPractice(Activity activity) {
        startMainActivity(activity);
        activity.finish();
    }

    /**
     * The user accepted the "session expired" dialog: back to the start screen, which signs out.
     */
    @Override
    public void onAuthenticationException(Activity activity) {
        startMainActivity(activity);
    }

    // ------------------------ MARKET ------------------------ //

    /**
     * The market link prefix to which a package name is appended.
     */
    public String getMarketUrlPrefix() {
        String market = getMarketName();
        if ("market_amazon".equals(market)) {
            return "amzn://apps/android?p=";
        } else if ("market_samsung".equals(market)) {
            return "samsungapps://ProductDetail/";
        }
        return "market://details?id=";
    }

    /**
     * This game's page in the market.
     */
    public String getMarketURL() {
        return getMarketUrlPrefix() + getPackageName();
    }

    @Override
    public String getPROMarketURL() {
        return getProVersionUrl();
    }

    @Override
    public boolean isProVersion() {
        return isFullVersion();
    }

    @Override
    public String getLocalyticsKey() {
        return getAnalyticsApiKey();
    }

    @Override
    public String getSenderId() {
        return getGcmSenderId();
    }

    @Override
    public String getLikeLink() {
        return "https://www.facebook.com/" + getGameName();
    }
}
