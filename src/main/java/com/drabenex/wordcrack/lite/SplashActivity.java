/*
 * Shows the splash screen, loads sounds on a worker thread, and routes onward once the inherited
 * session check calls back: to the dashboard with a session, to login without one.
 */
package com.drabenex.wordcrack.lite;

import android.content.Intent;
import android.os.Bundle;

import com.drabenex.gamescommon.login.ui.BaseSplashActivity;
import com.drabenex.tools.utils.ViewUtils;
import com.drabenex.wordcrack.WordCrackLoginActivity;
import com.drabenex.wordcrack.dashboard.DashboardActivity;
import com.drabenex.wordcrack.utils.sounds.SoundManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class SplashActivity extends BaseSplashActivity {

    @Bean
    protected SoundManager soundManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPLASH_DURATION = 4000;
        // The sound work runs off the main thread, so onCreate returns without waiting; the splash
        // sound starts before the other sounds are prepared.
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				soundManager.playSplashSound();
	            soundManager.prepareSounds(getApplicationContext());
				
			}
		}).start();
    }

    @Override
    protected void onHasSession() {
        Intent dashboard = DashboardActivity.getIntent(this);
        // Extras from the launching intent are carried over to the dashboard; if there are none,
        // the plain dashboard intent is started.
        if (getIntent() != null && getIntent().getExtras() != null){
            dashboard = dashboard.putExtras(getIntent().getExtras());
        }
        startActivity(dashboard);
    }

    @Override
    protected void onDoesNotHaveSession() {
        startActivityForResult(WordCrackLoginActivity.createIntent(this), 0);
    }

    @Override
    public void onBackPressed() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundManager.releaseSplashSound();
        ViewUtils.unbindDrawables(findViewById(R.id.splash_root));
        System.gc();
    }


}
