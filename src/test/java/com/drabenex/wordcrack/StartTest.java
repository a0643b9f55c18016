/*
 * Checks the splash screen's two outcomes with a local GameServer running. Without a stored user
 * it starts the login screen for a result only after its delay. With a user created through the
 * login data source, it starts the dashboard.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;

/** The launcher's start: the splash waits its delay, then goes to login or to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private GameServer server;

    @Before
    public void setUp() {
        server = AppDriver.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutStoredUserTheSplashOpensLoginAfterItsDelay() throws Exception {
        Activity splash = AppDriver.launch();
        // At 3000 ms nothing has started yet, and by 4500 ms the login screen has been started for
        // a result, so the delay lies between the two.
        AppDriver.idle(3000);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        AppDriver.idle(1500);
        Intent login = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(WordCrackLoginActivity_.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void withStoredUserTheSplashOpensTheDashboard() throws Exception {
        // Creating the user through the login data source stores it, so the splash goes straight
        // to the dashboard.
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication())
                .createUser("ann@example.com", "ann", "secret1");

        Activity splash = AppDriver.launch();
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        Intent dashboard = shadowOf(splash).getNextStartedActivity();
        assertNotNull(dashboard);
        assertEquals(DashboardTabsActivity_.class.getName(), dashboard.getComponent().getClassName());
    }
}
