/*
 * Fills the lite application's inherited service fields from their shared instances and keeps the
 * running application object in a static field. onCreate does both before handing over to the
 * parent's startup.
 */
package com.drabenex.wordcrack.lite;

import com.drabenex.gamescommon.datasource.DataSourceFactory;
import com.drabenex.gamescommon.datasource.GameDataSource;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.RegistrationStore;
import com.drabenex.tools.lifecycle.tracking.TrackingHelper;
import com.drabenex.tools.storage.PreferencesManager;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsProvider;
import com.drabenex.wordcrack.services.WordCrackServices;

public final class WordCrackLiteApplication_ extends WordCrackLiteApplication
{
    private static WordCrackLiteApplication instance;

    /**
     * Every value comes from a getInstance call that is given this application as its context, and
     * is stored in fields declared in the parent types.
     */
    private void injectFields()
    {
        gameDataSource = GameDataSource.getInstance(this);
        preferences = PreferencesManager.getInstance(this);
        trackingHelper = TrackingHelper.getInstance(this);
        gameStore = WordCrackServices.getInstance(this);
        registrationStore = RegistrationStore.getInstance(this);
        dataSourceFactory = DataSourceFactory.getInstance(this);
        loginDataSource = LoginDataSourceFactory.getInstance(this);
        analytics = AnalyticsProvider.getInstance(this);
    }

    @Override
    public void onCreate()
    {
        instance = this;
        // Must come before super.onCreate; if the order were reversed, analytics would still be
        // null when the parent calls analytics.init, and startup would throw a
        // NullPointerException.
        injectFields();
        super.onCreate();
    }
}
