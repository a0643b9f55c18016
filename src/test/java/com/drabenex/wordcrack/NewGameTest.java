/*
 * Tests the new-game flow under Robolectric against a local game server: accounts are created
 * through the app, and the dashboard is opened with its first-run tutorial dismissed. Robolectric
 * records each started activity but does not start it. The helpers therefore take each intent from
 * the shadow queues, build the screen from the intent's component name with start, and move the
 * dashboard through pause, stop, restart and resume the way a covering screen would. The dashboard
 * controller lives in a field set by dashboard(...), which every other dashboard-driving helper
 * needs first. Waiting for network answers and loading dialogs is done by polling the looper with
 * until.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.drabenex.R;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.wordcrack.dashboard.DashboardFragment;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.game.GameActivity_;
import com.drabenex.wordcrack.menu.NewGameActivity_;
import com.drabenex.wordcrack.menu.OpponentsActivity_;
import com.drabenex.wordcrack.menu.PowerUpsActivity_;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.PracticeGame;
import com.drabenex.wordcrack.view.FlagItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** From the dashboard's new-game button, pick a language and an opponent (or practice) and start the game. */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

    private GameServer server;
    /**
     * Holds the dashboard so newGame, backToDashboard and the practice test can drive its
     * lifecycle; it stays null until dashboard(...) has run.
     */
    private ActivityController<Activity> dashboard;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createsGamesAgainstARandomOpponentAndAUserFoundByNameInTwoLanguages() throws Exception {
        // Three accounts are created, and the last one is the logged-in player whose games are
        // checked against the server at the end.
        Activity dash = dashboard("bob", "carl", "ann");

        Activity newGame = newGame(dash);
        // A flag is found by its language code, so "ES" selects the language the game must carry
        // as Language.ES.
        flag(newGame, "ES").performClick();
        newGame.findViewById(R.id.button_random_opponent).performClick();
        Intent powerUps = powerUps(newGame);
        Game random = (Game) powerUps.getSerializableExtra("game");
        assertEquals(Language.ES, random.getLanguage());
        assertEquals("bob", random.getOpponent().getUsername());
        backToDashboard(powerUps);

        newGame = newGame(dash);
        assertTrue(ticked(flag(newGame, "ES")));  // the last language played is kept
        flag(newGame, "EN").performClick();
        newGame.findViewById(R.id.button_friends_opponent).performClick();
        // The friends button starts the opponents screen for a result, and it is built from that
        // intent.
        ActivityController<Activity> opponents = forResult(newGame, OpponentsActivity_.class);
        search(opponents.get(), "carl");
        pick(opponents.get(), "carl", newGame);
        powerUps = powerUps(newGame);
        Game named = (Game) powerUps.getSerializableExtra("game");
        assertEquals(Language.EN, named.getLanguage());
        assertEquals("carl", named.getOpponent().getUsername());
        backToDashboard(powerUps);

        long ann = server.userIdOf("ann@example.com");
        // The server lists the player's games in creation order: first the random game, then the
        // named one.
        assertEquals(List.of(random.getId(), named.getId()), server.gamesOf(ann));
        // The dashboard reloads its game list in the background, so the loop waits until the
        // second opponent's name appears before reading all texts.
        until(() -> AppDriver.texts(dash).contains("carl"));
        List<String> texts = AppDriver.texts(dash);
        assertTrue(texts.toString(), texts.contains("bob") && texts.contains("carl"));
    }

    @Test
    public void opponentSearchShowsOnlyMatchesAndAnEmptySearchListsRecentOpponentsAgain() throws Exception {
        Activity dash = dashboard("bob", "ann");
        Activity newGame = newGame(dash);
        // A first game is made here so the opponent appears under recent opponents when the search
        // screen opens next.
        newGame.findViewById(R.id.button_random_opponent).performClick();
        backToDashboard(powerUps(newGame));

        newGame = newGame(dash);
        newGame.findViewById(R.id.button_friends_opponent).performClick();
        Activity opponents = forResult(newGame, OpponentsActivity_.class).get();
        assertTrue(AppDriver.texts(opponents).contains("Recent opponents"));

        search(opponents, "nobody");
        List<String> texts = AppDriver.texts(opponents);
        // A search with no match shows neither the known opponent nor the "Players found" header.
        assertFalse(texts.toString(), texts.contains("bob") || texts.contains("Players found"));

        // A search of a single space is treated like an empty search and brings back the
        // recent-opponents list.
        search(opponents, " ");
        texts = AppDriver.texts(opponents);
        assertTrue(texts.toString(), texts.contains("Recent opponents") && texts.contains("bob"));
        pick(opponents, "bob", newGame);
        assertEquals("bob", ((Game) powerUps(newGame).getSerializableExtra("game")).getOpponent().getUsername());
        // Two games exist: the random one made first and the one with the picked opponent.
        assertEquals(2, server.gamesOf(server.userIdOf("ann@example.com")).size());
    }

    @Test
    public void practiceStartsFromAnOfflineBoardAndWorksWithoutTheServerUntilTheBoardsRunOut() throws Exception {
        Activity dash = dashboard("ann");
        Activity newGame = newGame(dash);
        flag(newGame, "FR").performClick();
        newGame.findViewById(R.id.button_practice_mode).performClick();
        Intent powerUps = powerUps(newGame);
        PracticeGame first = (PracticeGame) powerUps.getSerializableExtra("game");
        assertEquals(Language.FR, first.getLanguage());
        assertNotNull(first.getBoard().getBoard());
        backToDashboard(powerUps);

        // Everything after this runs without the server, so the second practice game must come
        // from boards kept on the device.
        server.stop();
        newGame = newGame(dash);
        flag(newGame, "FR").performClick();
        newGame.findViewById(R.id.button_practice_mode).performClick();
        powerUps = powerUps(newGame);
        PracticeGame second = (PracticeGame) powerUps.getSerializableExtra("game");
        assertNotEquals(first.getBoard().getId(), second.getBoard().getId());  // the next board stored in word_crack.db
        // Opens the power-ups screen from the intent; tapping done must start the game screen with
        // the practice game.
        Activity screen = start(powerUps).get();
        screen.findViewById(R.id.power_up_done_button).performClick();
        Intent round = shadowOf(screen).getNextStartedActivity();
        assertEquals(GameActivity_.class.getName(), round.getComponent().getClassName());
        assertEquals(-1111101L, ((Game) round.getSerializableExtra("game")).getId());

        // The dashboard is resumed directly because the power-ups screen here was left open rather
        // than passed to backToDashboard.
        dashboard.restart().resume();
        AppDriver.idle(300);
        newGame = newGame(dash);
        // With the server stopped, choosing German practice must show the no-more-boards dialog
        // and start nothing.
        flag(newGame, "DE").performClick();
        newGame.findViewById(R.id.button_practice_mode).performClick();
        String noMoreBoards = newGame.getString(R.string.no_more_boards);
        // The dialog may appear only after background work, so the loop polls; String.valueOf
        // turns the message, which may be null, into text that equals can compare.
        until(() -> noMoreBoards.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(noMoreBoards, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertNull(shadowOf(newGame).getNextStartedActivity());
        // Accepting the dialog leaves the new-game screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        assertFalse(newGame.isFinishing());
    }

    // ------------------------------------------------------------------ driving the screens

    /** Creates the accounts through the app (the last stays logged in), opens the dashboard and leaves the first-run tutorial with back. */
    private Activity dashboard(String... users) throws Exception {
        for (String user : users) {
            // Accounts are made through the app's own data source, so the last call leaves that
            // user logged in on the device.
            LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser(user + "@example.com", user, "secret1");
        }
        dashboard = start(new Intent(RuntimeEnvironment.getApplication(), DashboardTabsActivity_.class));
        // On a fresh install the dashboard starts the tutorial; the loop waits until the start has
        // been recorded.
        until(() -> shadowOf(dashboard.get()).peekNextStartedActivity() != null);
        Intent tutorial = shadowOf(dashboard.get()).getNextStartedActivity();
        assertNotNull("tutorial on a fresh install", tutorial);
        // The dashboard is paused and stopped while the tutorial covers it, then restarted and
        // resumed once back has closed the tutorial.
        dashboard.pause().stop();
        ActivityController<Activity> tutorialScreen = start(tutorial);
        tutorialScreen.get().onBackPressed();
        assertTrue(tutorialScreen.get().isFinishing());
        tutorialScreen.pause().stop().destroy();
        dashboard.restart().resume();
        // The pause after resume lets the dashboard reload before the test reads it.
        AppDriver.idle(300);
        return dashboard.get();
    }

    private Activity newGame(Activity dash) throws Exception {
        dash.findViewById(R.id.dashboard_section_golden_button).performClick();
        // The golden button starts the new-game screen without asking for a result, so the intent
        // comes from the plain started-activity queue.
        Intent intent = shadowOf(dash).getNextStartedActivity();
        assertEquals(NewGameActivity_.class.getName(), intent.getComponent().getClassName());
        // The dashboard stays stopped until backToDashboard or a test resumes it.
        dashboard.pause().stop();
        return start(intent).get();
    }

    /** The power-ups screen the new-game screen sent the game to (closing itself). */
    private static Intent powerUps(Activity newGame) {
        // peek leaves the queue untouched while polling; get then takes the intent out so it is
        // not found again.
        until(() -> shadowOf(newGame).peekNextStartedActivity() != null);
        Intent intent = shadowOf(newGame).getNextStartedActivity();
        assertNotNull("power-ups not started", intent);
        assertEquals(PowerUpsActivity_.class.getName(), intent.getComponent().getClassName());
        // The new-game screen finishes itself once it has handed the game to the power-ups screen.
        assertTrue(newGame.isFinishing());
        return intent;
    }

    /** Opens the power-ups screen, leaves it with back and returns to the dashboard, which reloads. */
    private void backToDashboard(Intent intent) throws Exception {
        ActivityController<Activity> powerUps = start(intent);
        powerUps.get().onBackPressed();
        powerUps.pause().stop().destroy();
        // The dashboard is resumed after the power-ups screen is destroyed, and the pause lets it
        // reload its games.
        dashboard.restart().resume();
        AppDriver.idle(300);
    }

    private ActivityController<Activity> forResult(Activity from, Class<?> type) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Discards the same start from the plain started-activity queue, so powerUps later finds
        // the power-ups intent first rather than the opponents screen.
        shadowOf(from).getNextStartedActivity();
        ActivityController<Activity> screen = start(started.intent);
        // Returns only when the loading dialog is gone, or when until gives up, so the list is
        // filled before it is read.
        until(() -> loaded(screen.get()));
        return screen;
    }

    private static void search(Activity opponents, String text) {
        ((EditText) opponents.findViewById(R.id.search_field)).setText(text);
        opponents.findViewById(R.id.search_button).performClick();
        until(() -> loaded(opponents));
    }

    /** No loading dialog (shown by the task that loads or searches opponents) is up. */
    private static boolean loaded(Activity screen) {
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        // Runs pending fragment transactions first, so a dialog just shown is found and one just
        // dismissed is already gone.
        fragments.executePendingTransactions();
        return fragments.findFragmentByTag("loading_dialog") == null;
    }

    /** Lets the looper run (and the HTTP threads answer) until done holds, for at most about 10 s. */
    private static void until(BooleanSupplier done) {
        // Gives up silently after 25 passes; the caller's assertions then report the failure.
        for (int i = 0; i < 25 && !done.getAsBoolean(); i++) {
            AppDriver.idle(0);
        }
    }

    /** Taps the user in the opponents grid and hands the screen's result back to the new-game screen. */
    private static void pick(Activity opponents, String username, Activity newGame) {
        for (GridView grid : AppDriver.views(opponents.getWindow().getDecorView(), GridView.class)) {
            for (int i = 0; i < grid.getCount(); i++) {
                // Each grid item is read as a UserDTO and matched on its username.
                if (username.equals(((UserDTO) grid.getItemAtPosition(i)).getUsername())) {
                    grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                    assertTrue(opponents.isFinishing());
                    // The result code and data the opponents screen set are passed to the new-game
                    // screen by hand, with an intent that names the opponents screen.
                    shadowOf(newGame).receiveResult(new Intent(newGame, OpponentsActivity_.class),
                            shadowOf(opponents).getResultCode(), shadowOf(opponents).getResultIntent());
                    return;
                }
            }
        }
        // Reached only when no grid on the screen lists the username.
        throw new AssertionError(username + " not listed");
    }

    private static FlagItemView flag(Activity newGame, String code) {
        for (FlagItemView flag : AppDriver.views(newGame.getWindow().getDecorView(), FlagItemView.class)) {
            // A flag matches when its language's toString equals the code, for example "FR" for
            // Language.FR.
            if (flag.getLanguage().toString().equals(code)) {
                return flag;
            }
        }
        throw new AssertionError("no flag " + code);
    }

    private static boolean ticked(FlagItemView flag) {
        return flag.findViewById(R.id.flag_green_tick).getVisibility() == View.VISIBLE;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) throws Exception {
        // The activity class is loaded from the intent's component name, so the intent must name
        // its target explicitly.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume and makes it visible; the idle
        // that follows lets its first posted work run.
        ActivityController<Activity> controller = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
        AppDriver.idle(200);
        return controller;
    }
}
