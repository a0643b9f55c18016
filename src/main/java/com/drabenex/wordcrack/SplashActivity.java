/*
 * Shows the splash screen, starts the startup manager on a background thread during creation and
 * overrides the base splash screen's hooks for going to the dashboard or to login. On destroy it
 * stops the manager and releases the root view.
 */
package com.drabenex.wordcrack;

import android.content.Intent;
import android.os.Bundle;

import com.drabenex.R;
import com.drabenex.gamescommon.login.ui.BaseSplashActivity;
import com.drabenex.tools.utils.ViewUtils;
import com.drabenex.wordcrack.analytics.events.AnalyticsEvent;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;

public class SplashActivity extends BaseSplashActivity {

    protected AnalyticsEvent startupManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base splash screen uses this delay, set right after super.onCreate.
        splashDelay = 4000;
        // startupManager must already be set here; SplashActivity_ assigns it before calling this
        // onCreate.
        new Thread(new Runnable() {

            @Override
            public void run() {
                startupManager.prepare();
                startupManager.start(SplashActivity.this.getApplicationContext());
            }
        }).start();
    }

    @Override
    protected void goToDashboard() {
        Intent intent = DashboardTabsActivity.createIntent(this);
        // Any extras the splash was launched with are copied onto the dashboard intent.
        if (getIntent() != null && getIntent().getExtras() != null){
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
    }

    @Override
    protected void goToLogin() {
        startActivityForResult((WordCrackLoginActivity.createIntent(this)), 0);
    }

    /**
     * An empty override, so the back key does nothing on the splash screen.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        startupManager.stop();
        ViewUtils.releaseView(findViewById(R.id.splash_root));
        System.gc();
    }
}
