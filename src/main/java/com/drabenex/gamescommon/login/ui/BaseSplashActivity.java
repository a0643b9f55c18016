package com.drabenex.gamescommon.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.drabenex.R;
import com.drabenex.gamescommon.analytics.AnalyticsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.tools.settings.SettingsManager;

/**
 * Shows the splash for splashDelay ms, then goes on to the dashboard when a user is signed in,
 * else to the login, whose RESULT_OK leads to the dashboard.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    private static final int REQUEST_LOGIN = 0;

    protected ShopManager shopManager;

    protected SettingsManager settingsManager;

    protected AnalyticsManager analyticsManager;

    protected LoginDataSource loginDataSource;

    /**
     * How long the splash shows, in ms. Read when the step is posted (first onResume), so a
     * subclass may set it after super.onCreate.
     */
    protected int splashDelay = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean nextStepPosted;

    private final Runnable nextStep = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (loginDataSource.isLoggedIn()) {
                goToDashboard();
                finish();
            } else {
                goToLogin();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
    }

    /**
     * Runs once the splash layout is set.
     */
    protected void afterViews() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!nextStepPosted) {
            nextStepPosted = true;
            handler.postDelayed(nextStep, splashDelay);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                goToDashboard();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(nextStep);
        super.onDestroy();
    }

    protected abstract void goToDashboard();

    protected abstract void goToLogin();
}
