/*
 * Each test starts a fresh GameServer, creates bob and then ann, and seeds games and messages on
 * the server. It then opens the dashboard as ann through openDashboard, which keeps the activity's
 * controller so resume can replay a return from another screen. The section and row helpers find
 * views by visible text or by flag description. started reads the next intent the dashboard sent
 * after idling, and clickDialog presses a button of the latest AlertDialog. Assertions compare
 * what the screen shows, or what it starts, with the server's records.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.wordcrack.chat.ChatActivity_;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.dashboard.tabs.NewConversationActivity_;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.help.HelpActivity_;
import com.drabenex.wordcrack.menu.NewGameActivity_;
import com.drabenex.wordcrack.menu.PowerUpsActivity_;
import com.drabenex.wordcrack.menu.ProfileActivity_;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.settings.SettingsActivity_;
import com.drabenex.wordcrack.shop.ShopActivity_;
import com.drabenex.wordcrack.tutorial.TutorialActivity_;
import com.drabenex.wordcrack.view.DashboardItemView;
import com.drabenex.wordcrack.view.DashboardSectionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

/**
 * The dashboard as a logged-in user reaches it from the launcher: the games from the stand-in
 * server in their sections, the rows' actions, the header and menu, the routed intent extras and
 * the version check. A tall screen lets the list lay out every section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DashboardTest {

    private GameServer server;
    /**
     * Set by openDashboard and used by resume and by the newIntent calls, so it is valid only
     * after openDashboard has run.
     */
    private ActivityController<DashboardTabsActivity_> dashboard;
    /**
     * Server ids of the two users, looked up once both have been created.
     */
    private long ann;
    private long bob;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer(0);
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("bob@example.com", "bob", "secret1");
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication()).createUser("ann@example.com", "ann", "secret1");
        bob = server.userIdOf("bob@example.com");
        ann = server.userIdOf("ann@example.com");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheUsersGamesInTheirSections() throws Exception {
        server.addGame(bob, ann, "EN", 1);
        server.addGame(ann, bob, "ES", 2);

        Activity d = openDashboard();

        // row finds a row of the named section by any of its visible texts, here the opponent's
        // name.
        View mine = row(d, "Your move", "bob");
        // texts lists the row's visible, non-empty TextViews depth-first: status, opponent, age
        // and score.
        assertEquals(List.of("Your turn: round 1", "bob", "Created a moment ago", "0 - 0"), texts(mine));
        assertEquals("English", mine.findViewById(R.id.dashboard_item_flag_image).getContentDescription());
        View theirs = row(d, "Their move", "bob");
        assertEquals(List.of("Their turn: round 2", "bob", "Created a moment ago", "0 - 0"), texts(theirs));
        assertEquals("Spanish", theirs.findViewById(R.id.dashboard_item_flag_image).getContentDescription());
        // Sections without games are hidden and section returns null for them; Other games is
        // expected to be shown all the same.
        assertNull(section(d, "Pending approval"));
        assertNull(section(d, "Finished games"));
        assertNotNull(section(d, "Other games"));
        assertEquals("100", ((TextView) d.findViewById(R.id.dashboard_header_shop_current_coins_label)).getText().toString());

        // A game added on the server appears only after a pull to refresh; round 6 lands it in
        // Finished games.
        server.addGame(bob, ann, "FR", 6);
        pullToRefresh(d);
        assertEquals("French", row(d, "Finished games", "bob").findViewById(R.id.dashboard_item_flag_image).getContentDescription());
    }

    @Test
    public void emptyListShowsSuggestionsAndAServerErrorTheErrorView() throws Exception {
        Activity d = openDashboard();
        // containsAll leaves room for other suggestions and texts in the section.
        assertTrue(texts(section(d, "Suggestions")).containsAll(List.of("bob", "robot")));

        // With the server stopped the refresh fails, and Your move shows its error view in place
        // of rows.
        server.stop();
        pullToRefresh(d);
        View error = section(d, "Your move").findViewById(R.id.section_move_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(List.of("PULL DOWN TO RELOAD"), texts(error));
    }

    @Test
    public void pendingInvitationIsAcceptedOrRejected() throws Exception {
        // Both games show bob's name in Your move, so the rows are told apart by the language on
        // their flags.
        long accepted = server.addGame(bob, ann, "EN", 1);
        long rejected = server.addGame(bob, ann, "ES", 1);
        Activity d = openDashboard();

        row(d, "Your move", "English").performClick();
        // Accepting goes on to NewGameActivity_ with the accepted game as its serializable extra.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent score = started(d);
        assertEquals(NewGameActivity_.class.getName(), score.getComponent().getClassName());
        assertEquals(accepted, ((Game) score.getSerializableExtra("game")).getId());

        row(d, "Your move", "Spanish").performClick();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        // Rejecting ends the game on the server as REJECTED and moves it to Finished games.
        assertTrue(server.endedAs(rejected, "REJECTED"));
        // subList(0, 1) checks only the row's first text, its status line.
        assertEquals(List.of("Game over\nYou rejected the game"), texts(row(d, "Finished games", "bob")).subList(0, 1));
    }

    @Test
    public void pendingInvitationFailingOnTheServerClosesTheLoadingDialog() throws Exception {
        server.addGame(bob, ann, "EN", 1);
        Activity d = openDashboard();
        // The server stops after the dashboard has loaded, so the rows exist but both accept and
        // reject fail.
        server.stop();

        row(d, "Your move", "English").performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // loadingShown scans every dialog shown so far, so a LoadingDialog left open by either
        // failure would be found.
        assertFalse(loadingShown());

        row(d, "Your move", "English").performClick();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(loadingShown());
    }

    @Test
    public void rowsOfOpenGamesOpenNudgeAndResign() throws Exception {
        // theirs waits in Pending approval and mine is in Your move, both showing bob.
        long theirs = server.addGame(ann, bob, "EN", 1);
        long mine = server.addGame(bob, ann, "ES", 2);
        Activity d = openDashboard();

        // Poke reaches the server and is confirmed with a Sent toast.
        option(row(d, "Pending approval", "bob"), R.id.game_option_poke);
        assertTrue(server.nudged(theirs, ann));
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());

        // A plain click on an open game opens its game screen with that game as the extra.
        row(d, "Your move", "bob").performClick();
        Intent score = started(d);
        assertEquals(NewGameActivity_.class.getName(), score.getComponent().getClassName());
        assertEquals(mine, ((Game) score.getSerializableExtra("game")).getId());

        // Resign asks for confirmation; the game then ends as RESIGNED and is found again in
        // Finished games by its Spanish flag.
        option(row(d, "Your move", "bob"), R.id.game_option_resign);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(server.endedAs(mine, "RESIGNED"));
        assertNotNull(row(d, "Finished games", "Spanish"));
    }

    @Test
    public void gameScoreOfARoundIStartShowsTheOpponentsTotal() throws Exception {
        server.addGame(bob, ann, "ES", 2); // ann, player two, starts round two; bob has no turn in it yet
        Activity d = openDashboard();

        row(d, "Your move", "bob").performClick();
        // The intent the row sent is started as the game score screen; idle(2500) lets its
        // animated content arrive.
        Activity score = AppDriver.start(NewGameActivity_.class, started(d));
        AppDriver.idle(2500);
        // The left round total is expected to be 0, since no turn has been played.
        assertEquals("0", ((TextView) score.findViewById(R.id.game_score_round_total_left_score)).getText().toString());
    }

    @Test
    public void rowsOfFinishedGamesRematchDeleteAndOpenProfileAndChat() throws Exception {
        // Two finished games with bob; bob's message gives the chat something to show.
        long first = server.addGame(ann, bob, "EN", 6);
        long second = server.addGame(ann, bob, "ES", 6);
        server.addMessage(bob, ann, "Good game");
        Activity d = openDashboard();

        // The game score of a game played through its third round: three round winners, no current round.
        row(d, "Finished games", "English").performClick();
        Activity score = AppDriver.start(NewGameActivity_.class, started(d));
        AppDriver.idle(2500); // the rounds' tokens come in one by one
        for (int token : new int[] {R.id.game_score_round_one_left_token, R.id.game_score_round_two_left_token,
                R.id.game_score_round_three_left_token}) {
            assertEquals(View.VISIBLE, score.findViewById(token).getVisibility()); // 0-0 rounds go to player one
        }
        assertEquals(new PorterDuffColorFilter(score.getResources().getColor(R.color.grayLight), PorterDuff.Mode.MULTIPLY),
                score.findViewById(R.id.game_score_round_three_counter).getBackground().getColorFilter());
        // Its third round's score, then Continue: the fresh game score alone offers its menu.
        score.findViewById(R.id.game_score_game_round_three_relative).performClick();
        AppDriver.idle(1000);
        score.findViewById(R.id.round_score_continue_button).performClick();
        AppDriver.idle(1000);
        // onCreatePanelMenu fills a RoboMenu the way the framework fills the options panel, so its
        // items can be counted and read.
        Menu menu = new RoboMenu(score);
        score.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        assertEquals(2, menu.size());
        assertEquals(List.of("Chat", "Shop"), List.of(menu.getItem(0).getTitle().toString(), menu.getItem(1).getTitle().toString()));

        option(row(d, "Finished games", "English"), R.id.game_option_profile);
        // Each option long-presses the row found again by its English flag, then taps one item.
        assertEquals(ProfileActivity_.class.getName(), started(d).getComponent().getClassName());
        option(row(d, "Finished games", "English"), R.id.game_option_chat);
        Intent chat = started(d);
        assertEquals(ChatActivity_.class.getName(), chat.getComponent().getClassName());
        // The chat intent is started so the message sent by bob can be looked for among the
        // screen's texts.
        assertTrue(AppDriver.texts(AppDriver.start(ChatActivity_.class, chat)).contains("Good game"));

        // A rematch creates a third game on the server and opens PowerUpsActivity_ with it.
        option(row(d, "Finished games", "English"), R.id.game_option_rematch);
        Intent powerUps = started(d);
        assertEquals(PowerUpsActivity_.class.getName(), powerUps.getComponent().getClassName());
        long rematch = ((Game) powerUps.getSerializableExtra("game")).getId();
        // gamesOf lists ann's games in creation order, with the rematch last.
        assertEquals(List.of(first, second, rematch), server.gamesOf(ann));

        // Delete removes the English game at once, with no confirmation dialog.
        option(row(d, "Finished games", "English"), R.id.game_option_delete);
        assertEquals(List.of(second, rematch), server.gamesOf(ann));
        assertNull(row(d, "Finished games", "English"));

        // The section's trash button removes every finished game after confirmation; only the
        // rematch, which is not finished, remains.
        section(d, "Finished games").findViewById(R.id.item_trash).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(rematch), server.gamesOf(ann));
        assertNull(section(d, "Finished games"));
    }

    @Test
    public void headerAndMenuOpenTheirScreens() throws Exception {
        server.addGame(ann, bob, "EN", 0);
        server.addMessage(bob, ann, "Hi");
        Activity d = openDashboard();

        // bob's unread message shows as 1 on the header badge.
        assertEquals(List.of("1"), texts(d.findViewById(R.id.unreadMessages)));
        d.findViewById(R.id.dashboard_header_shop_button).performClick();
        assertEquals(ShopActivity_.class.getName(), started(d).getComponent().getClassName());
        section(d, "Your move").findViewById(R.id.dashboard_section_golden_button).performClick();
        Intent newGame = started(d);
        assertEquals(NewGameActivity_.class.getName(), newGame.getComponent().getClassName());
        // The new-game intent carries the offered languages, in this order, as a string list.
        assertEquals(List.of("EN", "ES", "FR", "DE", "IT", "PT", "NL"), newGame.getStringArrayListExtra("AVAILABLE_LANGUAGES"));
        d.findViewById(R.id.header_friends_linear).performClick();
        assertEquals(NewConversationActivity_.class.getName(), started(d).getComponent().getClassName());

        List<String> screens = new ArrayList<>();
        // Each pass opens the header menu again and taps the next item, collecting the class of
        // the screen it starts.
        for (int item = 0; item < 4; item++) {
            d.findViewById(R.id.header_menu_linear).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            screens.add(started(d).getComponent().getClassName());
        }
        assertEquals(List.of(ShopActivity_.class.getName(), ProfileActivity_.class.getName(),
                HelpActivity_.class.getName(), SettingsActivity_.class.getName()), screens);
    }

    @Test
    public void intentExtrasAreRoutedToTheirScreens() throws Exception {
        long game = server.addGame(bob, ann, "EN", 1);
        Activity d = openDashboard();

        // newIntent on the controller delivers each intent to the running dashboard through
        // onNewIntent; no new activity is created.
        dashboard.newIntent(DashboardTabsActivity.createIntent(d).putExtra("DEST_FRAGMENT", "GAME_SCORE")
                .putExtra("data.GID", String.valueOf(game)));
        Intent newGame = started(d);
        assertEquals(NewGameActivity_.class.getName(), newGame.getComponent().getClassName());
        assertEquals(String.valueOf(game), newGame.getStringExtra("data.GID"));

        // A pending game id asks for approval first, and accepting starts a screen with that game.
        dashboard.newIntent(DashboardTabsActivity.createIntent(d).putExtra("pending_my_approval_game_id", game));
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(game, ((Game) started(d).getSerializableExtra("game")).getId());

        dashboard.newIntent(DashboardTabsActivity.createIntent(d).putExtra("rematch_user_id", bob)
                .putExtra("rematch_user_name", "bob").putExtra("rematch_game_id", game));
        // A rematch request shows the mini new-game fragment in the dashboard instead of starting
        // a screen.
        AppDriver.idle(300);
        assertNotNull(((FragmentActivity) d).getSupportFragmentManager().findFragmentByTag("fragment_mini_new_game"));

        // go_to_chat together with the user id starts the chat screen.
        dashboard.newIntent(DashboardTabsActivity.createIntent(d).putExtra("go_to_chat", bob).putExtra("user_id", String.valueOf(bob)));
        assertEquals(ChatActivity_.class.getName(), started(d).getComponent().getClassName());

        // The login intent sends the user on to the login screen.
        dashboard.newIntent(DashboardTabsActivity.createLoginIntent(d));
        assertEquals(WordCrackLoginActivity_.class.getName(), started(d).getComponent().getClassName());
    }

    @Test
    public void versionStatusOpensTheUpdateDialogs() throws Exception {
        server.addGame(bob, ann, "EN", 1);
        // SUGGEST brings up a dismissible Update available dialog; after No and a return to the
        // dashboard, no dialog is showing and the dashboard stays open.
        server.setVersionStatus("SUGGEST");
        Activity d = openDashboard();
        assertEquals("Update available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        resume();
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing() && !d.isFinishing());

        // FORCE brings up Update required, whose positive button starts a VIEW intent and finishes
        // the dashboard.
        server.setVersionStatus("FORCE");
        resume();
        assertEquals("Update required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, started(d).getAction());
        assertTrue(d.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static Intent started(Activity d) {
        // Idles first so that intents started from background results are queued;
        // getNextStartedActivity removes the one it returns.
        AppDriver.idle(300);
        return shadowOf(d).getNextStartedActivity();
    }

    /** Long-presses the row and taps one of its options. */
    private static void option(View row, int option) {
        assertTrue(row.performLongClick());
        row.findViewById(option).performClick();
        AppDriver.idle(300);
    }

    private static void clickDialog(int button) {
        // idle(0) lets a dialog posted to the looper appear before the latest one is taken.
        AppDriver.idle(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppDriver.idle(300);
    }

    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Pulls the list down from its top and lets go. */
    private static void pullToRefresh(Activity d) {
        View list = d.findViewById(R.id.dashboard_refreshable_list_view);
        // One time base serves all three events: a down near the top, a move 395 px lower 300 ms
        // later, and an up at the same point, which together make a pull gesture.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 50, 400, 0));
        // Gives the refresh request time to reach the server and the list time to rebuild.
        AppDriver.idle(300);
    }

    /**
     * From the launcher with the stored user to the dashboard. The first dashboard load of the
     * process opens the tutorial once; the user leaves it with back and the dashboard resumes.
     */
    private Activity openDashboard() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        // Built from the splash screen's next intent, so the dashboard receives what the app would
        // pass it.
        dashboard = Robolectric.buildActivity(DashboardTabsActivity_.class, shadowOf(splash).getNextStartedActivity()).setup();
        AppDriver.idle(300);
        // Null when the dashboard started no other screen, in which case there is no tutorial to
        // close.
        Activity tutorial = AppDriver.next(dashboard.get());
        if (tutorial != null) {
            assertEquals(TutorialActivity_.class, tutorial.getClass());
            tutorial.onBackPressed();
            assertTrue(tutorial.isFinishing());
            // The dashboard is brought back through a full lifecycle round trip after the tutorial
            // closes.
            resume();
        }
        return dashboard.get();
    }

    /** The user comes back to the dashboard from another screen. */
    private void resume() {
        // Pause and stop, then restart and resume, as when another screen had been on top.
        dashboard.pause().stop();
        dashboard.restart().resume();
        AppDriver.idle(300);
    }

    /** The shown section with that title, or null. */
    private static DashboardSectionView section(Activity d, String title) {
        ViewGroup list = d.findViewById(R.id.dashboard_refreshable_list_view);
        // Only the list's direct children are checked, and a hidden section counts as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof DashboardSectionView && child.getVisibility() == View.VISIBLE
                    && title.equals(((DashboardSectionView) child).getSectionTitle().getText().toString())) {
                return (DashboardSectionView) child;
            }
        }
        return null;
    }

    /** The row of that section showing the text (or flag description), or null. */
    private static DashboardItemView row(Activity d, String section, String text) {
        DashboardSectionView s = section(d, section);
        // Rows sit in the section's central layout; a missing section yields null without entering
        // the loop.
        ViewGroup rows = s == null ? null : s.getCentralLayout();
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            View r = rows.getChildAt(i);
            // Matches any visible text of the row, or the flag image's content description, which
            // names the game's language.
            if (r instanceof DashboardItemView && (texts(r).contains(text)
                    || text.equals(r.findViewById(R.id.dashboard_item_flag_image).getContentDescription()))) {
                return (DashboardItemView) r;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree; empty TextViews add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
