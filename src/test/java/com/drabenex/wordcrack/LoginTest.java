/*
 * Tests sign-in end to end under Robolectric, with a local game server started before each test
 * and stopped after it, and one account already registered over HTTP. Each flow launches the app,
 * waits out the splash, and takes the login intent that the splash started for a result. The test
 * then types into the login screen, clicks, and lets the looper run until the screen finishes or
 * shows an error. Robolectric does not hand the result back on its own, so the test feeds
 * RESULT_OK to the splash and expects the dashboard to open. Assertions read the stored session
 * through the login data source.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.wordcrack.dao.SavedGameDao;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.game.SavedGame;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.settings.AccountActivity_;
import com.drabenex.wordcrack.settings.SettingsActivity_;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import gameserver.GameServer;

/** Signing in: login, account creation and logout from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private GameServer server;
    /**
     * Set only by openLogin and read by toDashboard, so a test must call openLogin before
     * toDashboard.
     */
    private Activity splash;
    private Intent loginIntent;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer(0);
        // Every test starts with this account on the server, so there is a valid login and a taken
        // e-mail to run into.
        signUp("ann@example.com", "ann", "secret1");
    }

    @After
    public void tearDown() {
        // The server is stopped after each test, so the next test's setUp begins with a new server
        // that holds only the one account.
        server.stop();
    }

    /** An account made on the server, not on this device. */
    private void signUp(String email, String username, String password) throws Exception {
        // The port comes from the running server, so the request reaches the instance this test
        // started.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/users").openConnection();
        // With output enabled and no method set, HttpURLConnection sends the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"email\":\"" + email + "\",\"username\":\"" + username + "\",\"password\":\""
                + password + "\"}").getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request and waits for the reply; any status other
        // than 200 fails setUp before the test body runs.
        assertEquals(200, c.getResponseCode());
    }

    /** Launcher, splash, then the login screen it asks for. */
    private Activity openLogin() throws Exception {
        splash = AppDriver.launch();
        // Runs the looper for the splash delay so the splash's scheduled start of the login screen
        // has happened.
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        // The splash starts login for a result, so the intent is taken from the for-result queue
        // and kept for the receiveResult call in toDashboard.
        loginIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(WordCrackLoginActivity_.class.getName(), loginIntent.getComponent().getClassName());
        return AppDriver.start(WordCrackLoginActivity_.class, loginIntent);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener handled the click, so a button with
        // no listener fails here; idle(0) then runs the work the click posted.
        assertTrue(activity.findViewById(id).performClick());
        AppDriver.idle(0);
    }

    /** Clicks and lets the looper run until the login screen finished or shows an error. */
    private static void submit(Activity login, int button) {
        click(login, button);
        // Runs at most 50 looper passes and stops early once the screen is finishing or an error
        // is visible; if neither happens, the test's next assertions report the failure.
        for (int i = 0; i < 50 && !login.isFinishing() && error(login) == null; i++) {
            AppDriver.idle(0);
        }
    }

    private static String error(Activity login) {
        TextView error = login.findViewById(R.id.login_error);
        // A hidden error view counts as no error even if it still holds old text, which is why
        // submit can loop while the view is hidden.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    /** The login screen ends with RESULT_OK; the splash gets it and opens the dashboard. */
    private Activity toDashboard(Activity login) throws Exception {
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The test delivers the login result to the splash by hand, using the same intent the
        // splash used to start login.
        shadowOf(splash).receiveResult(loginIntent, Activity.RESULT_OK, null);
        Activity dashboard = AppDriver.next(splash);
        assertEquals(DashboardTabsActivity_.class, dashboard.getClass());
        return dashboard;
    }

    private static LoginDataSource session() {
        return LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logsInFromTheLauncherAndEndsOnTheDashboard() throws Exception {
        Activity login = openLogin();
        type(login, R.id.login_email, "ann@example.com");
        type(login, R.id.login_password, "secret1");
        submit(login, R.id.login_button);

        toDashboard(login);
        // userIdOf returns a Long; longValue makes assertEquals use its long overload to compare
        // with getUserId.
        assertEquals(server.userIdOf("ann@example.com").longValue(), session().getUserId());
        assertEquals("ann", session().getUsername());
        // The password is not written to the stored credentials.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("credentials", Context.MODE_PRIVATE)
                .getAll().containsValue("secret1"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheirErrorsAndStoreNothing() throws Exception {
        Activity login = openLogin();
        // The checks run in order: with both fields empty the e-mail error shows first, with only
        // the e-mail filled the password error shows, and with both filled the wrong password gets
        // the server's login failure.
        submit(login, R.id.login_button);
        assertEquals(login.getString(R.string.error_email_required), error(login));

        type(login, R.id.login_email, "ann@example.com");
        submit(login, R.id.login_button);
        assertEquals(login.getString(R.string.error_password_required), error(login));

        type(login, R.id.login_password, "wrong");
        submit(login, R.id.login_button);
        assertEquals(login.getString(R.string.login_failed), error(login));
        // After a failed login the screen stays open and nothing about the user is stored.
        assertFalse(login.isFinishing());
        assertFalse(session().isLoggedIn());
        assertNull(session().getEmail());
    }

    @Test
    public void createsAnAccountAndEndsOnTheDashboard() throws Exception {
        Activity login = openLogin();
        // The register button switches to the registration form inside the same activity, whose
        // fields have their own ids.
        click(login, R.id.login_register_button);
        type(login, R.id.register_email, "ann@example.com");
        // A username with a space produces the invalid-user message, and the screen stays open for
        // another try.
        type(login, R.id.register_username, "bob smith");
        type(login, R.id.register_password, "secret2");
        submit(login, R.id.register_button);
        assertEquals(login.getString(R.string.error_invalid_user_message), error(login));

        type(login, R.id.register_username, "bob");
        submit(login, R.id.register_button);
        // The server refuses a taken e-mail; its code maps to the text.
        assertEquals(login.getString(R.string.email_already_registered), error(login));
        assertFalse(session().isLoggedIn());

        // Only the e-mail changes; the username and password typed earlier remain, so this submit
        // creates a new account.
        type(login, R.id.register_email, "bob@example.com");
        submit(login, R.id.register_button);
        toDashboard(login);
        assertEquals(server.userIdOf("bob@example.com").longValue(), session().getUserId());
        assertEquals("bob", session().getUsername());
    }

    @Test
    public void loggingOutFromTheSettingsClearsUserAndGamesAndTheNextStartShowsLogin() throws Exception {
        // Logs in through the data source directly, so the launch below goes past the splash
        // straight to the dashboard with no login screen.
        session().login("ann@example.com", "secret1");
        SavedGameDao savedGames = new SavedGameDao(RuntimeEnvironment.getApplication());
        // One saved game is stored so that the logout's clearing of saved games can be seen in the
        // count below.
        savedGames.insertOrUpdate(new SavedGame(7, 1, 60000, null, null, new Game()));
        assertEquals(1, savedGames.findAll().size());
        Activity dashboard = AppDriver.launch();
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        dashboard = AppDriver.next(dashboard);
        assertEquals(DashboardTabsActivity_.class, dashboard.getClass());

        click(dashboard, R.id.header_menu_linear);
        // Item 3 of the header menu dialog opens the settings screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Activity settings = AppDriver.next(dashboard);
        assertEquals(SettingsActivity_.class, settings.getClass());
        click(settings, R.id.settings_account);
        Activity account = AppDriver.next(settings);
        assertEquals(AccountActivity_.class, account.getClass());
        click(account, R.id.btn_logout);

        assertTrue(account.isFinishing());
        assertFalse(session().isLoggedIn());
        assertNull(session().getEmail());
        // Logout empties the saved-games table as well as the session.
        assertTrue(savedGames.findAll().isEmpty());
        // The application's main screen, told to go to login, opens the login screen.
        Activity main = AppDriver.next(account);
        assertEquals(DashboardTabsActivity_.class, main.getClass());
        assertEquals(WordCrackLoginActivity_.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The launcher is opened again and must lead to the login screen, because no session is
        // left.
        openLogin();
    }
}
