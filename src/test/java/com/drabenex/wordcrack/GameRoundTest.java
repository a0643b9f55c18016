/*
 * Drives whole rounds of the word game through its real screens under Robolectric, against a game
 * server that each test starts in setUp and stops in tearDown. Each test opens a round, either
 * from the dashboard as a user would or by starting the round screen directly. It then plays by
 * sending touch events to the game surface and checks the score text, the clock, the sounds
 * played, and what ends up on the server or in the results intent. Expected points come from the
 * helper score(), which reads the board string the server holds, the language's letter points and
 * the path of each word. A path is a string of chars whose code points are 1-based cell indices,
 * so "\1\2\3" means cells one to three.
 */
package com.drabenex.wordcrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.wordcrack.controller.PowerUp;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.game.GameActivity;
import com.drabenex.wordcrack.game.GameActivity_;
import com.drabenex.wordcrack.game.GameFragment;
import com.drabenex.wordcrack.manager.OfflineBoard;
import com.drabenex.wordcrack.menu.NewGameActivity_;
import com.drabenex.wordcrack.menu.PowerUpsActivity_;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Owner_;
import com.drabenex.wordcrack.model.PracticeGame;
import com.drabenex.wordcrack.shop.ShopActivity_;
import com.drabenex.wordcrack.utils.sounds.SoundManager;
import com.drabenex.wordcrack.utils.sounds.SoundManager_;
import com.drabenex.wordcrack.view.DashboardItemView;
import com.drabenex.wordcrack.view.game.FormingWordViewAE;
import com.drabenex.wordcrack.view.game.GameTilesViewAE;
import com.drabenex.wordcrack.view.game.TileSpriteAE;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import gameserver.GameServer;

/** Playing a round: the board, words traced by touch, scoring, power-ups, the clock and the post. */
@RunWith(RobolectricTestRunner.class)
public class GameRoundTest {

    /**
     * Letter points as comma-separated LETTER:POINTS pairs, with QU as one two-letter tile; the
     * practice test hands this to the game, and score() parses the same format.
     */
    private static final String EN_POINTS = "A:1,B:3,C:3,D:2,E:1,F:4,G:2,H:4,I:1,J:8,K:5,L:1,M:3,N:1,O:1,P:3,Q:10,R:1,"
            + "S:1,T:1,U:1,V:4,W:4,X:8,Y:4,Z:10,QU:10";
    /**
     * Bonus added by score(), indexed by the number of letters in the word, so QU counts as two. A
     * four-letter word adds 2, and anything under four adds 0. Words longer than sixteen letters
     * would index past the end.
     */
    private static final int[] LENGTH_BONUS = {0, 0, 0, 0, 2, 4, 8, 12, 18, 25, 30, 40, 50, 60, 70, 80, 90};

    /**
     * One server for each test, so each test first creates its user and game on it.
     */
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // Started before every test and stopped in tearDown, so no game or turn carries over
        // between tests.
        server = AppDriver.startServer(0);
        // The sound manager loads its sounds on a thread of its own: let it finish before sounds
        // play, as the splash screen gives it time to.
        SoundManager sounds = SoundManager_.getInstance_(RuntimeEnvironment.getApplication());
        // The sound manager is a singleton that survives between tests, so sounds are prepared
        // only while its map is still unset.
        if (field(sounds, "appSoundsMap") == null) {
            sounds.prepareSounds(RuntimeEnvironment.getApplication());
            // Polls every 10 ms, at most 500 times (about five seconds), until the background
            // loader has filled the map to the count checked here. After that the loop simply goes
            // on, without failing.
            for (int i = 0; i < 500 && ((SparseIntArray) field(sounds, "appSoundsMap")).size() < 31; i++) {
                Thread.sleep(10);
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRoundIsTracedScoredTimedAndPosted() throws Exception {
        // Creating the game makes the user and the game on the server, so the board, its words and
        // their paths can be read back by id.
        Game game = createGame();
        long id = game.getId();
        Activity activity = playFromDashboard(id);
        // Read right after the countdown, so the clock has not yet ticked past its first shown
        // value.
        assertEquals("2:01", text(activity, R.id.countdown_timer_text));

        String board = server.boardOf(id, 1);
        // Sorted best first, so the first word scores at least as much as the second.
        List<String> words = byScoreOf(id, board, game.getLangDistribution());
        String first = words.get(0), second = words.get(1);
        String firstPath = server.pathOf(id, 1, first);
        // Scored without fire, because fire is only switched on later, for the second word.
        int firstScore = score(board, game.getLangDistribution(), firstPath, false);
        trace(activity, firstPath);
        assertEquals(String.valueOf(firstScore), text(activity, R.id.game_score_text));

        // Clears the sounds played so far, so the checks below see only what the repeated and the
        // invalid traces set off.
        ShadowSoundPool sounds = sounds(activity);
        trace(activity, firstPath); // the same word again scores nothing
        assertTrue(sounds.wasResourcePlayed(SoundManager.S_PALABRA_YA_ENCONTRADA));
        assertFalse(sounds.wasResourcePlayed(SoundManager.S_PALABRA_INCORRECTA));
        // A path whose letters are not a board word: it plays the "incorrect" sound and leaves the
        // score as it was.
        trace(activity, invalidPath(id, board));
        assertTrue(sounds.wasResourcePlayed(SoundManager.S_PALABRA_INCORRECTA));
        assertEquals(String.valueOf(firstScore), text(activity, R.id.game_score_text));

        // Mix turns the board round; then fire doubles the next word.
        TileSpriteAE corner = tiles(activity).getTileViews()[0];
        float cornerX = corner.getX(), cornerY = corner.getY();
        activity.findViewById(R.id.gameplay_mix_button).performClick();
        AppDriver.idle(2100); // mix runs until the clock tick after its 1 s
        assertTrue(corner.getX() != cornerX || corner.getY() != cornerY);
        // The left power-up is fire, the first one picked in playFromDashboard.
        activity.findViewById(R.id.game_power_up_left).performClick();
        AppDriver.idle(200);
        String secondPath = server.pathOf(id, 1, second);
        // Scored with fire on, so the letter sum is doubled before the length bonus is added.
        int secondScore = score(board, game.getLangDistribution(), secondPath, true);
        trace(activity, secondPath);
        int total = firstScore + secondScore;
        assertEquals(String.valueOf(total), text(activity, R.id.game_score_text));

        AppDriver.idle(125_000); // the clock runs out, the tiles fall, the round is posted
        // Runs the main looper up to ten more times until the results screen has been started,
        // because the post finishes on another thread.
        for (int i = 0; i < 10 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            AppDriver.idle(0); // the post runs on a background thread
        }
        assertEquals("0:00", text(activity, R.id.countdown_timer_text));
        // The turn the server recorded for this round, checked against the test user's id and the
        // total shown on screen.
        GameServer.TurnRecord turn = server.turnsOf(id).get(0); // then the robot's turn
        assertEquals((long) server.userIdOf("ann@example.com"), turn.userId());
        assertEquals(total, turn.points());
        // Each word is stored as word:path:score, and the path keeps its raw cell chars. A word
        // played under fire carries a trailing ":F". A set is compared, so the order of the words
        // does not matter.
        assertEquals(new HashSet<>(Arrays.asList(first + ":" + firstPath + ":" + firstScore,
                second + ":" + secondPath + ":" + secondScore + ":F")), new HashSet<>(turn.words()));
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGameActivity_.class.getName(), results.getComponent().getClassName());
        // The results screen is told which round has just been played.
        assertEquals(1, results.getIntExtra("round_number", 0));
        assertTrue(activity.isFinishing());
        // 97 is the 100 coins less the three spent on power-ups; total / 50 is integer division,
        // so a total of 120 gives 99.
        assertEquals(97 + total / 50, Owner_.getInstance_(activity).getCoins()); // less the picks, plus the stand-in's coins won
        // Started with the very intent that the round screen sent, as Android would start it.
        Activity next = AppDriver.start(NewGameActivity_.class, results);
        AppDriver.idle(3000); // the round score loads the round and counts the points up
        List<String> roundScore = AppDriver.texts(next);
        assertTrue(roundScore.containsAll(Arrays.asList("Round 1", "ann", String.valueOf(total), "2 words")));

        // The board's words, dragged down and up again and again: the centred word fills the details.
        next.findViewById(R.id.round_score_toggle_words_button).performClick();
        View list = next.findViewById(R.id.round_score_words);
        // Three drags down and up move the list and let it settle, so the word in the middle fills
        // the details table.
        for (int i = 0; i < 3; i++) {
            drag(list, -400);
            drag(list, 400);
        }
        String centred = text(next, R.id.round_score_details_table_word);
        // The board's words come from the server in lower case, so they are upper-cased before
        // they are compared with the details table.
        assertTrue(centred, Arrays.asList(server.boardWordsOf(id, 1).toUpperCase().split(",")).contains(centred));
        // The list shows five rows, so its first and its last word each reach the centre.
        List<String> all = rowWords((ListView) list);
        // More than five words, so the list really scrolls and its two ends are different rows.
        assertTrue(all.toString(), all.size() > 5);
        // Five drags down carry the list to its top, so the first word sits in the centre.
        for (int i = 0; i < 5; i++) {
            drag(list, 400);
        }
        assertEquals(all.get(0), text(next, R.id.round_score_details_table_word));
        // Five drags up carry the list to its bottom, so the last word sits in the centre.
        for (int i = 0; i < 5; i++) {
            drag(list, -400);
        }
        assertEquals(all.get(all.size() - 1), text(next, R.id.round_score_details_table_word));

        // Continue: the game score takes the round score's place, with its own menu.
        next.findViewById(R.id.round_score_continue_button).performClick();
        AppDriver.idle(1000);
        // A RoboMenu is filled through onCreatePanelMenu, the same way the options panel would be,
        // so the titles can be read in order.
        Menu menu = new RoboMenu(next);
        next.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Chat", "Shop"), items);
        // Item 1 is Shop, as the assertion above shows, and choosing it starts the shop screen.
        next.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(1));
        assertEquals(ShopActivity_.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /** The words of a round score list, in its order (the adapter's rows, blank padding left out). */
    private static List<String> rowWords(ListView list) {
        // getView is called with no view to recycle, so each row is built afresh and none is
        // reused. Rows with an empty word are padding, and they are skipped.
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String word = ((TextView) row.findViewById(R.id.round_score_item_word)).getText().toString();
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** A finger drawn over a view from its middle by dy pixels. */
    private static void drag(View view, int dy) {
        // Every event shares this down time, so the view sees a single gesture from start to end.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each a tenth of dy further along; for dy = -400 the finger goes to -40, -80,
        // up to -400, and UP lands at the end.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // Gives the list time to fling and settle before the next drag or the next read.
        AppDriver.idle(500);
    }

    @Test
    public void aPausedRoundIsSavedAndResumesWhereItStopped() throws Exception {
        Game game = createGame();
        long id = game.getId();
        // Opened directly, with fire, wisdom and time boost, so this test skips the dashboard.
        Activity activity = openRound(game);
        String board = server.boardOf(id, 1);
        String word = byScoreOf(id, board, game.getLangDistribution()).get(0);
        String path = server.pathOf(id, 1, word);
        int points = score(board, game.getLangDistribution(), path, false);
        trace(activity, path);
        // Lets the saved score and the clock move on before the pause.
        AppDriver.idle(2000);

        activity.findViewById(R.id.gameplay_pause_button).performClick();
        String shown = text(activity, R.id.countdown_timer_text);
        AppDriver.idle(3000);
        // The same text three seconds later shows that the pause also stops the ticking.
        assertEquals(shown, text(activity, R.id.countdown_timer_text)); // the clock stops
        Dialog paused = ShadowDialog.getLatestDialog();
        paused.findViewById(R.id.game_paused_main_menu_button).performClick();
        // Going to the main menu from the pause dialog closes the round screen.
        assertTrue(activity.isFinishing());

        // The dashboard reopens a saved game by its id.
        Intent intent = GameActivity.createIntent(RuntimeEnvironment.getApplication());
        // game_id together with is_saved_game makes the screen load the saved game, not one passed
        // in the intent.
        intent.putExtra("game_id", id);
        intent.putExtra("is_saved_game", true);
        Activity resumed = AppDriver.start(GameActivity_.class, intent);
        AppDriver.idle(1500);
        assertEquals(String.valueOf(points), text(resumed, R.id.game_score_text));
        // The clock stopped between two ticks, so the time saved is under a second below the last shown.
        assertEquals(seconds(shown), seconds(text(resumed, R.id.countdown_timer_text)), 1);
        // A saved round reopens paused, with the pause dialog showing.
        paused = ShadowDialog.getLatestDialog();
        assertTrue(paused.isShowing());
        paused.findViewById(R.id.game_paused_resume_button).performClick();
        AppDriver.idle(2000);
        // After resuming, the clock moves again, so its text differs from the paused value.
        assertNotEquals(shown, text(resumed, R.id.countdown_timer_text));
        ShadowSoundPool sounds = sounds(resumed);
        // The word played before the pause is in the saved state, so tracing it again only sets
        // off the already-found sound.
        trace(resumed, path); // the saved words are played already
        assertTrue(sounds.wasResourcePlayed(SoundManager.S_PALABRA_YA_ENCONTRADA));
        assertEquals(String.valueOf(points), text(resumed, R.id.game_score_text));

        // Back pauses too; resign, confirmed, ends the game on the server.
        resumed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(paused.isShowing());
        paused.findViewById(R.id.game_paused_resign_round_button).performClick();
        AppDriver.idle(0);
        // The resign asks for confirmation in an alert dialog, and only its positive button sends
        // the resign.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(3500);
        // One more idle lets the request that the confirmation started finish.
        AppDriver.idle(0);
        assertEquals("RESIGN", server.turnsOf(id).get(0).status());
        assertTrue(resumed.isFinishing());
    }

    @Test
    public void aPracticeRoundScoresMultiLetterTilesAndEndsWithoutTheServer() throws Exception {
        OfflineBoard board = new OfflineBoard();
        // Sixteen cells in row order, each written as LETTER or LETTER:BONUS. QU is a double
        // letter, R a triple letter and B a double word.
        board.setBoard("QU:DL,I,T,S,E,A,R:TL,N,O,L,D,M,P,G,B:DW,C");
        // The list of valid words travels with the board, so the practice round checks words
        // without the server.
        board.setBoardWords("quit,quits,rat,tar");
        board.setLanguage("EN");
        PracticeGame game = new PracticeGame("EN");
        game.setBoard(board);
        game.setLangDistribution(EN_POINTS);
        Activity activity = openRound(game);

        trace(activity, "\1\2\3"); // QU on a double letter: (10 x 2 + 1 + 1) + 2 for four letters
        assertEquals("24", text(activity, R.id.game_score_text));
        // Single taps only put letters into the word being formed, so the score stays at 24 until
        // the tick is pressed.
        for (char cell : "\3\6\7".toCharArray()) { // tapped one by one: t-a-r, R on a triple letter
            // Tile views are indexed from zero and cells from one, hence the minus one.
            TileSpriteAE tile = tiles(activity).getTileViews()[cell - 1];
            tap(activity, tiles(activity).getX() + tile.getX() + tile.getWidth() / 2,
                    tiles(activity).getY() + tile.getY() + tile.getHeight() / 2);
        }
        assertEquals("24", text(activity, R.id.game_score_text));
        FormingWordViewAE holder = null;
        // The word holder is looked up among the scene's children, and the last one of its type
        // wins.
        for (int i = 0; i < engine(activity).getScene().getChildCount(); i++) {
            if (engine(activity).getScene().getChildByIndex(i) instanceof FormingWordViewAE) {
                holder = (FormingWordViewAE) engine(activity).getScene().getChildByIndex(i);
            }
        }
        ButtonSprite tick = holder.getTickButton();
        // Pressing the tick submits t-a-r: 1 + 1 + 1 x 3 = 5, with no length bonus for three
        // letters, so 24 + 5 = 29.
        tap(activity, holder.getX() + tick.getX() + tick.getWidth() / 2, holder.getY() + tick.getY() + tick.getHeight() / 2);
        assertEquals("29", text(activity, R.id.game_score_text));

        activity.findViewById(R.id.gameplay_pause_button).performClick();
        Dialog paused = ShadowDialog.getLatestDialog();
        // A practice round has no main menu button on its pause dialog; it ends only through end
        // round.
        assertEquals(View.GONE, paused.findViewById(R.id.game_paused_main_menu_button).getVisibility());
        paused.findViewById(R.id.game_paused_end_round_button).performClick();
        AppDriver.idle(0);
        // End round is confirmed through the alert dialog's positive button, and then the results
        // screen is started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(3500);

        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGameActivity_.class.getName(), results.getComponent().getClassName());
        // The practice game comes back serialized in the intent, holding its round and its points.
        PracticeGame played = (PracticeGame) results.getSerializableExtra("game");
        assertEquals(29, played.getRoundStored().getMyTurn().getPoints());
        assertEquals(2, played.getBoardWords().length); // the result travels in the game, not to a server
    }

    @Test
    public void hintsAndAnUnusedFreezeThatStopsTheClockAtZero() throws Exception {
        Game game = createGame();
        // The order sets the buttons: wisdom left, whisper centre, freeze third.
        Activity activity = openRound(game, PowerUp.PowerUpName.WISDOM, PowerUp.PowerUpName.WHISPER, PowerUp.PowerUpName.FREEZE);
        ShadowSoundPool sounds = sounds(activity);
        assertEquals("3", text(activity, R.id.game_power_up_left_badger));
        activity.findViewById(R.id.game_power_up_left).performClick();
        AppDriver.idle(200);
        // The badge counts down the uses left, so 3 becomes 2 after the first tap.
        assertEquals("2", text(activity, R.id.game_power_up_left_badger)); // wisdom has three uses
        assertTrue(sounds.wasResourcePlayed(SoundManager.S_POWERUP_WISDOM));
        activity.findViewById(R.id.game_power_up_center).performClick();
        AppDriver.idle(200);
        // Whisper turns its button off after its single use.
        assertFalse(activity.findViewById(R.id.game_power_up_center).isEnabled()); // whisper runs once
        assertTrue(sounds.wasResourcePlayed(SoundManager.S_POWERUP_WHISPER));

        // At 0:00 the end-of-game sound has not played, and freeze's has, so the round carries on
        // past zero.
        AppDriver.idle(126_000); // at 0:00 the unused freeze gives 15 s more
        assertFalse(sounds.wasResourcePlayed(SoundManager.S_END_GAME));
        assertTrue(sounds.wasResourcePlayed(SoundManager.S_POWERUP_FREEZE));
        assertEquals("0:00", text(activity, R.id.countdown_timer_text));
        // Nothing has been posted yet, because the extra time is still running.
        assertTrue(server.turnsOf(game.getId()).isEmpty());
        AppDriver.idle(15_000);
        // Waits, at most ten more idles, for the post made on the background thread.
        for (int i = 0; i < 10 && server.turnsOf(game.getId()).isEmpty(); i++) {
            AppDriver.idle(0);
        }
        assertTrue(sounds.wasResourcePlayed(SoundManager.S_END_GAME));
        // A turn that ran out of time is posted with status PLAY, unlike the RESIGN from the pause
        // menu.
        assertEquals("PLAY", server.turnsOf(game.getId()).get(0).status());
    }

    /**
     * The user's way to the round: from the launcher to the dashboard (back from the first-run
     * tutorial), the game's row, its score screen's play button, then fire and time boost picked
     * for 1 + 2 of the 100 coins the dashboard loaded, and done.
     */
    private static Activity playFromDashboard(long id) throws Exception {
        // The splash screen's next intent is what starts the dashboard.
        Activity splash = AppDriver.launch();
        AppDriver.idle(AppDriver.SPLASH_WAIT_MS);
        // Built with a controller so that its lifecycle can be driven by hand below.
        ActivityController<DashboardTabsActivity_> controller = Robolectric.buildActivity(DashboardTabsActivity_.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        Activity dashboard = controller.get();
        AppDriver.idle(300);
        Activity tutorial = AppDriver.next(dashboard);
        // The first-run tutorial is left with back, and it closes.
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
        // Going through pause, stop, restart and resume mimics coming back from the tutorial, so
        // the dashboard shows its rows again.
        controller.pause().stop().restart().resume();
        AppDriver.idle(300);
        List<DashboardItemView> rows = AppDriver.views(dashboard.getWindow().getDecorView(), DashboardItemView.class);
        // Only the game made in createGame is listed.
        assertEquals(1, rows.size());
        assertTrue(AppDriver.texts(dashboard).contains("Your turn: round 1"));
        rows.get(0).performClick();
        AppDriver.idle(300);
        Activity score = AppDriver.next(dashboard);
        assertEquals(NewGameActivity_.class, score.getClass());
        // The score screen is opened with the game serialized in its intent.
        assertEquals(id, ((Game) score.getIntent().getSerializableExtra("game")).getId());
        AppDriver.idle(300);
        score.findViewById(R.id.game_score_main_gold_button).performClick();
        Activity powerUps = AppDriver.next(score);
        assertEquals(PowerUpsActivity_.class, powerUps.getClass());
        assertEquals("100", text(powerUps, R.id.dashboard_header_shop_current_coins_label));
        powerUps.findViewById(R.id.power_up_4).performClick();
        powerUps.findViewById(R.id.power_up_5).performClick();
        assertEquals("97", text(powerUps, R.id.dashboard_header_shop_current_coins_label));
        powerUps.findViewById(R.id.power_up_done_button).performClick();
        Intent round = shadowOf(powerUps).peekNextStartedActivity();
        assertEquals(id, ((Game) round.getSerializableExtra("game")).getId());
        // Only two picks were made, so the third slot is empty.
        assertEquals(Arrays.asList(PowerUp.PowerUpName.FIRE, PowerUp.PowerUpName.TIME_BOOST, null), Arrays.asList(
                round.getSerializableExtra("first_power_up"), round.getSerializableExtra("second_power_up"),
                round.getSerializableExtra("third_power_up")));
        Activity activity = AppDriver.next(powerUps);
        assertEquals(GameActivity_.class, activity.getClass());
        // Waits one second after resume and then the three-second countdown, so the round is
        // playable when this returns.
        AppDriver.idle(4500); // 1 s after resume, then the 3-2-1 countdown
        return activity;
    }


    /** Opens the round screen as the power-ups screen does, with fire, wisdom and time boost chosen. */
    private static Activity openRound(Game game) {
        return openRound(game, PowerUp.PowerUpName.FIRE, PowerUp.PowerUpName.WISDOM, PowerUp.PowerUpName.TIME_BOOST);
    }

    /**
     * Expects at least three power-ups, read by index 0 to 2; with fewer, an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static Activity openRound(Game game, PowerUp.PowerUpName... powerUps) {
        Intent intent = GameActivity.createIntent(RuntimeEnvironment.getApplication());
        intent.putExtra("game", game);
        intent.putExtra("first_power_up", powerUps[0]);
        intent.putExtra("second_power_up", powerUps[1]);
        intent.putExtra("third_power_up", powerUps[2]);
        Activity activity = AppDriver.start(GameActivity_.class, intent);
        AppDriver.idle(4500); // 1 s after resume, then the 3-2-1 countdown
        return activity;
    }

    private Game createGame() {
        // Makes the user through the app's own login data source, because the server is fresh for
        // each test.
        LoginDataSourceFactory.getInstance(RuntimeEnvironment.getApplication())
                .createUser("ann@example.com", "ann", "secret1");
        NewGameDTO dto = new NewGameDTO();
        dto.setLanguage(Language.EN);
        // The server's id for that user becomes the game's owner.
        return AngryMixDataSource_.getInstance_(RuntimeEnvironment.getApplication())
                .createGame(server.userIdOf("ann@example.com"), dto);
    }

    /** The board's words, best scoring first (so a word with bonuses and length leads). */
    private List<String> byScoreOf(long id, String board, String distribution) {
        // Each comparison asks the server for both paths and scores them without fire. b minus a
        // puts higher scores first, and List.sort keeps ties in their listed order.
        List<String> words = new ArrayList<>(Arrays.asList(server.boardWordsOf(id, 1).split(",")));
        words.sort((a, b) -> score(board, distribution, server.pathOf(id, 1, b), false)
                - score(board, distribution, server.pathOf(id, 1, a), false));
        return words;
    }

    /** Three adjacent cells in the top row or column whose letters are no listed word. */
    private String invalidPath(long id, String board) {
        List<String> words = Arrays.asList(server.boardWordsOf(id, 1).split(","));
        String[] cells = board.split(",");
        // Tried in order, and the first group whose letters are not a listed word wins. If all
        // four groups spell listed words, the test fails.
        for (int[] p : new int[][] {{1, 2, 3}, {1, 5, 9}, {2, 3, 4}, {4, 8, 12}}) {
            String w = "";
            for (int c : p) {
                // Only the letter part is used, so "QU:DL" gives "qu", lower case to match the
                // server's word list.
                w += cells[c - 1].split(":")[0].toLowerCase();
            }
            if (!words.contains(w)) {
                // Turns the cell numbers into the path format, one char per cell.
                return new String(new char[] {(char) p[0], (char) p[1], (char) p[2]});
            }
        }
        // Reached only when every group spells a listed word.
        throw new AssertionError("no invalid path");
    }

    /** The rules: letter points (DL x2, TL x3), x2 per DW, x3 per TW, x2 under fire, plus the length bonus. */
    private static int score(String board, String distribution, String path, boolean fire) {
        // Built again on each call from the distribution string; a letter missing from it counts
        // 1.
        Map<String, Integer> points = new HashMap<>();
        for (String e : distribution.split(",")) {
            points.put(e.split(":")[0], Integer.valueOf(e.split(":")[1]));
        }
        String[] cells = board.split(",");
        int sum = 0, dw = 0, tw = 0, length = 0;
        for (char c : path.toCharArray()) {
            String[] cell = cells[c - 1].split(":");
            int v = points.getOrDefault(cell[0], 1);
            // A plain cell has no bonus part and scores its bare value.
            String bonus = cell.length > 1 ? cell[1] : "";
            sum += bonus.equals("DL") ? 2 * v : bonus.equals("TL") ? 3 * v : v;
            dw += bonus.equals("DW") ? 1 : 0;
            tw += bonus.equals("TW") ? 1 : 0;
            // Counts letters, not cells, so QU adds two to the length.
            length += cell[0].length();
        }
        // Two double-word cells give 2 x 2 = x4, not x2 x2 twice. Fire doubles the product, and
        // the length bonus is added after all the factors.
        int total = sum * (dw > 0 ? 2 * dw : 1) * (tw > 0 ? 3 * tw : 1) * (fire ? 2 : 1);
        return total + LENGTH_BONUS[length];
    }

    private static Engine engine(Activity activity) {
        // The first support fragment has to be the GameFragment; the cast fails if it is not.
        return ((GameFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0)).getEngine();
    }

    /** A finger down and up at a point of the scene. */
    private static void tap(Activity activity, float sceneX, float sceneY) {
        long down = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, sceneX, sceneY, down);
        touch(activity, MotionEvent.ACTION_UP, sceneX, sceneY, down);
        // Lets the tap's effects run before anything is read.
        AppDriver.idle(300);
    }

    /** A touch on the surface view at a point of the scene (the camera is stretched over the view). */
    private static void touch(Activity activity, int action, float sceneX, float sceneY, long down) {
        View surface = activity.findViewById(R.id.game_surface);
        // Scene coordinates are scaled to the view's pixels: with a camera 480 wide and a view 960
        // wide, scene x 100 becomes view x 200.
        float x = sceneX * surface.getWidth() / engine(activity).getCamera().getWidth();
        float y = sceneY * surface.getHeight() / engine(activity).getCamera().getHeight();
        surface.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static GameTilesViewAE tiles(Activity activity) {
        // Returns the first child of the scene that is a GameTilesViewAE; a scene without one
        // fails the test.
        Engine engine = engine(activity);
        for (int i = 0; i < engine.getScene().getChildCount(); i++) {
            IEntity child = engine.getScene().getChildByIndex(i);
            if (child instanceof GameTilesViewAE) {
                return (GameTilesViewAE) child;
            }
        }
        throw new AssertionError("no board");
    }

    /** Drags a finger over the path's cells (1-based chars), at the tile sprites' centres. */
    private static void trace(Activity activity, String path) {
        GameTilesViewAE tiles = tiles(activity);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < path.length(); i++) {
            // Tile views are indexed from zero, while the path's chars start at one.
            TileSpriteAE tile = tiles.getTileViews()[path.charAt(i) - 1];
            // The tile's position is relative to the board, so the board's position is added to
            // reach the tile's centre in the scene.
            float x = tiles.getX() + tile.getX() + tile.getWidth() / 2;
            float y = tiles.getY() + tile.getY() + tile.getHeight() / 2;
            // DOWN on the first cell, MOVE over the rest, all under one down time. A path of one
            // cell gets DOWN and then UP at the same spot.
            touch(activity, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, down);
            if (i == path.length() - 1) {
                touch(activity, MotionEvent.ACTION_UP, x, y, down);
            }
        }
        // Gives the game time to check and score the word before the next step.
        AppDriver.idle(600);
    }

    /** The sounds played from now on (the sound manager is a singleton kept across tests). */
    private static ShadowSoundPool sounds(Activity activity) throws Exception {
        ShadowSoundPool sounds = shadowOf((SoundPool) field(SoundManager_.getInstance_(activity), "appSoundPool"));
        // Clearing here makes later checks see only the sounds played after this call.
        sounds.clearPlayed();
        return sounds;
    }

    private static Object field(Object o, String name) throws Exception {
        // Walks up from the runtime class until a class declares the name. If no class does, c
        // ends up null after Object and a NullPointerException is thrown.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
    }

    private static int seconds(String clock) {
        // Minutes and seconds from the clock text, so "2:01" is 121.
        return Integer.parseInt(clock.split(":")[0]) * 60 + Integer.parseInt(clock.split(":")[1]);
    }

    private static String text(Activity activity, int id) {
        // Fails with a ClassCastException if the id is not a TextView, and with a
        // NullPointerException if the id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
