/*
 * Configures the lite edition of the application. It reports fixed device, app code, market and
 * analytics key strings, and reports that it is not the full version. At startup it disables the
 * tools configuration, runs the base setup, starts Crashlytics through Fabric and initializes
 * analytics.
 */
package com.drabenex.wordcrack.lite;

import com.crashlytics.android.Crashlytics;
import com.drabenex.tools.config.ToolsConfig;
import com.drabenex.wordcrack.WordCrackBaseApplication;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;

import io.fabric.sdk.android.Fabric;

public class WordCrackLiteApplication extends WordCrackBaseApplication
{

    AnalyticsEvent analytics;

    public WordCrackLiteApplication()
    {
    }

    @Override
    public String getDevice()
    {
        return "${device}";
    }

    @Override
    public String getAppCode()
    {
        return "10987";
    }

    @Override
    public String getMarket()
    {
        return "${market}";
    }

    @Override
    public String getAnalyticsApiKey()
    {
        return "YOUR_ANALYTICS_API_KEY";
    }

    @Override
    public void onCreate()
    {
        // Set before the base onCreate, so that setup already runs with tools disabled.
        ToolsConfig.setEnabled(false);
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // The analytics field must be assigned before this line runs; WordCrackLiteApplication_
        // sets it ahead of calling this method.
        analytics.init(getApplicationContext());
    }

    @Override
    public boolean isFullVersion()
    {
        return false;
    }
}
