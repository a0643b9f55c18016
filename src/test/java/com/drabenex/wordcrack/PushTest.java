/*
 * Drives push handling end to end under Robolectric. A local GameServer is started before each
 * test and stopped after it, users are signed up over its HTTP API, and ann is walked from the
 * launcher through login to the dashboard. The GCM test runs the GCM intent services the receiver
 * started, checks that the registration id reached the server, broadcasts a RECEIVE intent and
 * follows the notification's tap into the score screen. The two UnityFCMMessagingService tests
 * pass it a RemoteMessage whose content is a URL-encoded query string. They then check the
 * notification text, the tap intent and the messages logged under the UnityPlayer tag.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.drabenex.gamescommon.notification.gcm.GCMIntentService;
import com.drabenex.symbiote.android.SymbioteUnityActivity;
import com.drabenex.symbiote.android.fcm.UnityFCMMessagingService;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.menu.GameScoreFragment;
import com.drabenex.wordcrack.menu.NewGameActivity_;
import com.google.android.gcm.GCMRegistrar;
import com.google.firebase.messaging.RemoteMessage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import gameserver.GameServer;

/**
 * Pushes: the signed-in app registers with the messaging service and the server learns
 * its id; a push the service delivers shows its notification, and its tap opens the game. The
 * Unity client's messaging service shows its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Robolectric's application for this test, used for the broadcast, the GCM registrar and the
     * shadow that records started activities and services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // signUp reads the listening port back through server.getPort() instead of relying on the
        // value passed here.
        server = AppDriver.startServer(0);
    }

    @After
    public void tearDown() {
        // Running in @After, this stops the server even when an assertion failed partway through a
        // test.
        server.stop();
    }

    @Test
    public void registersAndShowsARoundPlayedPushThatOpensTheGameScore() throws Exception {
        // Both users are created through the HTTP endpoint, so the app holds no stored user until
        // signIn logs ann in through the login screen.
        long ann = signUp("ann@example.com", "ann");
        long bob = signUp("bob@example.com", "bob");
        // The returned game id travels in the push as data.GID, which the tap then uses to open
        // this game.
        long game = server.addGame(bob, ann, "EN", 1);
        ActivityController<DashboardTabsActivity_> dashboard = signIn("ann@example.com");

        // Registration happens only when the GCM service actually runs. Once runGcmServices drains
        // the started services, GCMRegistrar holds a non-empty id, and it must equal the device
        // the server stored for ann.
        runGcmServices();
        String id = GCMRegistrar.getRegistrationId(app);
        assertTrue(id.length() > 0);
        assertEquals(id, server.deviceOf(ann));

        // Built like the platform's GCM RECEIVE broadcast, with the package name as category and
        // each payload field under a "data." prefix. The expected text is assembled from OPP
        // ("bob") and LTP ("CRACK").
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("data.TYPE", "ROUND_PLAY").putExtra("data.GID", String.valueOf(game))
                .putExtra("data.U", String.valueOf(bob)).putExtra("data.OPP", "bob").putExtra("data.LTP", "CRACK");
        // The dashboard is paused and stopped first, so the broadcast arrives while no screen is
        // resumed.
        dashboard.pause().stop();
        app.sendBroadcast(push);
        runGcmServices();
        // onlyNotification fails unless exactly one notification was posted, so a missing or
        // duplicate post fails here.
        Notification shown = onlyNotification();
        assertEquals("bob played a round. Best word: CRACK", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the PendingIntent records the activity it starts on the application shadow,
        // which the next line reads back.
        shown.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(NewGameActivity_.class.getName(), tap.getComponent().getClassName());
        // Starting the recorded intent by hand must give a screen whose first fragment is
        // GameScoreFragment and whose texts include the opponent's name.
        FragmentActivity score = (FragmentActivity) AppDriver.start(NewGameActivity_.class, tap);
        assertTrue(score.getSupportFragmentManager().getFragments().get(0) instanceof GameScoreFragment);
        assertTrue(AppDriver.texts(score).contains("bob"));
    }

    @Test
    public void unityMessagingServiceShowsThePayloadsNotification() throws Exception {
        // The content is URL-decoded, so OPP=Ann%20B becomes "Ann B". With no LTP field, the text
        // ends in "Your turn!" rather than a best word.
        Notification shown = unityPush("data.TYPE=ROUND_PLAY&data.GID=42&data.U=7&data.OPP=Ann%20B");
        assertEquals("Ann B played a round. Your turn!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent wrapped in the PendingIntent without sending it. GID
        // 42 must arrive as the long extra gameId.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SymbioteUnityActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(42, tap.getLongExtra("gameId", 0));
        AppDriver.start(SymbioteUnityActivity.class, tap);
        // By this point the manager must hold the channel named by the service's
        // NOTIFICATIONS_CHANNEL constant.
        assertNotNull(manager().getNotificationChannel(UnityFCMMessagingService.NOTIFICATIONS_CHANNEL));
        List<String> toUnity = new ArrayList<>();
        // Each message passed to UnityPlayer is logged under that tag. The test does not fix
        // notification_id, so its number (the pattern allows a leading minus) is replaced by ID
        // before the two exact messages are compared: one on receipt and one on the press.
        ShadowLog.getLogsForTag("UnityPlayer").forEach(log -> toUnity.add(log.msg.replaceAll("notification_id\":-?\\d+", "notification_id\":ID")));
        assertEquals(List.of("AndroidFCMReceiver.OnMessage({\"notification_id\":ID,\"game_id\":42,\"reason\":\"ROUND_PLAY\"})",
                "AndroidFCMReceiver.OnNotificationPressed({\"reason\":\"ROUND_PLAY\",\"gameId\":42,\"opponentId\":7})"), toUnity);
    }

    @Test
    public void unityMessagingServiceShowsAPayloadWithAnEmptyBestWord() throws Exception {
        // An empty LTP gives the same "Your turn!" text as a missing one. Starting the saved
        // intent checks that the tap still opens the activity.
        Notification shown = unityPush("data.TYPE=ROUND_PLAY&data.GID=42&data.U=7&data.OPP=Ann&data.LTP=");
        assertEquals("Ann played a round. Your turn!", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        AppDriver.start(SymbioteUnityActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
    }

    /** Hands the Unity client's messaging service a push with this content; returns the one notification shown. */
    private Notification unityPush(String content) {
        // The whole payload travels under the single "content" key of the message's data bundle.
        Bundle data = new Bundle();
        data.putString("content", content);
        // The service is built and created by Robolectric, and onMessageReceived is called
        // directly instead of through Firebase delivery.
        UnityFCMMessagingService service = Robolectric.buildService(UnityFCMMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        return onlyNotification();
    }

    private long signUp(String email, String username) throws Exception {
        // The JSON body is built by string concatenation, so the email and username passed in must
        // not contain quotes or backslashes. A 200 is required, and the id is then read from the
        // server by email rather than from the response.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/users").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"email\":\"" + email + "\",\"username\":\"" + username
                + "\",\"password\":\"secret1\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        return server.userIdOf(email);
    }

    /** From the launcher through the login screen to the dashboard, whose start syncs. */
    private ActivityController<DashboardTabsActivity_> signIn(String email) throws Exception {
        // After launch, idling SPLASH_WAIT_MS lets the splash delay pass. With no stored user, the
        // splash then starts the login screen for a result.
        Activity splash = AppDriver.launch();
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        Intent loginIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        Activity login = AppDriver.start(WordCrackLoginActivity_.class, loginIntent);
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        // Up to 50 idle passes wait for the login screen to finish itself after the click. If it
        // never finishes, the loop simply ends and the assertions below fail.
        for (int i = 0; i < 50 && !login.isFinishing(); i++) {
            AppDriver.idle(0);
        }
        // Robolectric does not route the result back by itself, so the splash is handed RESULT_OK
        // for the login intent, which makes it start the dashboard.
        shadowOf(splash).receiveResult(loginIntent, Activity.RESULT_OK, null);
        Intent dashboard = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardTabsActivity_.class.getName(), dashboard.getComponent().getClassName());
        // setup() runs the dashboard through create, start and resume, so its start runs here.
        return Robolectric.buildActivity(DashboardTabsActivity_.class, dashboard).setup();
    }

    /** Runs the GCM service for each broadcast the GCM receiver handed on, as Android would. */
    private void runGcmServices() {
        // Idling first runs the receiver's pending work, so its startService calls are recorded
        // before the loop reads them.
        AppDriver.idle(0);
        Intent started;
        // Robolectric records started services but does not run them. Each recorded one is taken
        // in order, only GCMIntentService is run and any other is dropped. The idle after each run
        // lets services started from within it join the queue this loop drains.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (GCMIntentService.class.getName().equals(started.getComponent().getClassName())) {
                // create, handleIntent and destroy together make up one IntentService run for this
                // intent.
                Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent().destroy();
                AppDriver.idle(0);
            }
        }
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification onlyNotification() {
        AppDriver.idle(0);
        assertEquals(1, shadowOf(manager()).size());
        return shadowOf(manager()).getAllNotifications().get(0);
    }
}
