/*
 * Runs the new-game flow. On creation it reads the intent extras to choose a round, game-score or
 * language-selection fragment. It then serves as the listener for those fragments and for the mini
 * new-game dialog, sending the user to the opponents, chat, shop or power-ups screens. Results
 * return through onActivityResult. A chat result clears the message-alert count, a find-user
 * result finishes the activity, and a result carrying a selected opponent creates the game in a
 * background task that opens power-ups when it succeeds. myMessageAlerts is seeded from the game
 * and then read and reset by the fragments through the getter and setter.
 */
package com.drabenex.wordcrack.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.drabenex.R;
import com.drabenex.gamescommon.analytics.ChatEntry;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.tools.analytics.Analytics;
import com.drabenex.tools.api.exception.ServerException;
import com.drabenex.tools.navigation.BaseFragmentActivity;
import com.drabenex.tools.social.manager.CoverLoader;
import com.drabenex.tools.task.ProgressTask;
import com.drabenex.tools.tracking.LifecycleTracker;
import com.drabenex.tools.widget.dialog.MessageDialog;
import com.drabenex.wordcrack.chat.ChatActivity;
import com.drabenex.wordcrack.common.AppState;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity_;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.events.GameStartEvent;
import com.drabenex.wordcrack.game.MiniNewGameDialog;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.PracticeGame;
import com.drabenex.wordcrack.service.GameService;
import com.drabenex.wordcrack.shop.ShopActivity;

import java.util.ArrayList;

public class NewGameActivity extends BaseFragmentActivity implements MiniNewGameDialog.MiniNewGameListener, GameScoreFragment.GameScoreListener, LanguageSelectionFragment.LanguageSelectionListener, RoundFragment.RoundListener {

    CoverLoader socialManager;

    LoginDataSource userDataSource;

    GameService gameService;

    Analytics analytics;

    Analytics secondaryAnalytics;

    LifecycleTracker lifecycleTracker;

    private int myMessageAlerts;

    public AnalyticsEvent tracker;

    @Override
    protected Fragment createFragment() {
        // Picks the first fragment from the extras, and language selection is the fallback
        // whenever no branch sets one. For example, extras holding DEST_FRAGMENT "X" with no
        // round_number reach neither inner branch, so the language list opens. It also opens when
        // AVAILABLE_LANGUAGES is present and DEST_FRAGMENT is absent.
        Fragment fragment = null;

        if ((getIntent().getExtras() != null) && (getIntent().getExtras().getCharSequence("DEST_FRAGMENT") != null)) {
            // A round_number of -1 is the default and means no round was requested, so the
            // GAME_SCORE check is reached only in that case.
            if ((getIntent().getExtras() != null) && (getIntent().getExtras().getInt("round_number", -1) != -1)) {
                // Round Fragment
                int roundNumber = getIntent().getExtras().getInt("round_number", -1);
                // In this path the game id arrives as the string extra "data.GID" and is parsed
                // with Long.valueOf, so it must be a decimal number or parsing throws.
                fragment = RoundFragment.newInstance(Long.valueOf(getIntent().getExtras().getString("data.GID")), roundNumber);

            }else if (getIntent().getExtras().getCharSequence("DEST_FRAGMENT").equals("GAME_SCORE")) {
                fragment = GameScoreFragment.newInstance(Long.valueOf(getIntent().getExtras().getString("data.GID")));
            }
        } else {
            if ((getIntent().getExtras() != null) && (getIntent().getExtras().getSerializable("AVAILABLE_LANGUAGES") == null)) {
                int roundNumber = getIntent().getExtras().getInt("round_number", -1);
                // A serialized game takes precedence over game_id. game_id is used only for a
                // round when no game object was sent, and it defaults to -1.
                Game game = (Game) getIntent().getExtras().getSerializable("game");
                long gameId = getIntent().getExtras().getLong("game_id", -1);

                if (roundNumber != -1) {
                    if (game != null) {
                        fragment = RoundFragment.newInstance(game, roundNumber);
                    } else {
                        fragment = RoundFragment.newInstance(gameId, roundNumber);
                    }
                } else {
                    // Seeds the alert count before the score fragment can read it through
                    // getMyMessageAlerts.
                    myMessageAlerts = game.getMyMessageAlerts();
                    fragment = GameScoreFragment.newInstance(game);
                }
            }
        }

        if (fragment == null) {
            fragment = LanguageSelectionFragment.newInstance((ArrayList<String>) getIntent().getExtras().getSerializable("AVAILABLE_LANGUAGES"));
        }

        return fragment;
    }

    private void startChatWithUser(UserDTO user, ChatEntry.Source source) {
        tracker.track(AnalyticsEvent.NAVIGATION);
        Intent intent = ChatActivity.createIntentWithUser(this, user, false, source);
        // Request code 100 is matched in onActivityResult, where a successful chat return resets
        // myMessageAlerts to 0.
        startActivityForResult(intent, 100);
    }

    public static Intent getIntent(Context context) {
        return newIntent(context);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, NewGameActivity_.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleTracker.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleTracker.unregister(this);
    }

    @Override
    public void openFindUser(NewGameDTO newGameDTO) {
        tracker.track(AnalyticsEvent.NAVIGATION);
        Intent intent = OpponentsActivity.newIntentForLanguage(this, newGameDTO.getLanguage());
        Bundle bundle = new Bundle();
        bundle.putSerializable("game_dto", newGameDTO);
        bundle.putSerializable("new_game_fragment", NewGameFragmentTypes.FIND_USER);
        intent.putExtras(bundle);
        // Request code 500 makes onActivityResult finish this activity when the opponents screen
        // returns RESULT_OK.
        startActivityForResult(intent, 500);
    }

    @Override
    public void openOpponents(NewGameDTO newGameDTO) {
        tracker.track(AnalyticsEvent.NAVIGATION);
        Intent intent = OpponentsActivity.newIntentForLanguage(getApplicationContext(), newGameDTO.getLanguage());
        // Request code 0 matches neither explicit check in onActivityResult. Only the
        // requestCode-extra switch there reacts to this result.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRandomGame(Game game) {
        tracker.track(AnalyticsEvent.NEW_GAME);
        if (game != null) {
            GameStartEvent gameStartEvent = new GameStartEvent();
            gameStartEvent.setLanguage(game.getLanguage().toString());
            gameStartEvent.setMode("random");
            trackGameStart(gameStartEvent);
            openPowerUps(game);
        }
        // Finishes even when game is null, so a failed random match still closes this screen.
        finish();
    }

    @Override
    public void onPracticeGame(PracticeGame game) {
        tracker.track(AnalyticsEvent.NEW_GAME);
        if (game != null) {
            GameStartEvent gameStartEvent = new GameStartEvent();
            gameStartEvent.setLanguage(game.getLanguage().toString());
            gameStartEvent.setMode("practice");
            trackGameStart(gameStartEvent);
            openPowerUps(game);
        }
        finish();
    }

    @Override
    public void openPowerUps(Game game) {
        tracker.track(AnalyticsEvent.POWER_UPS);
        Intent intent = PowerUpsActivity.newIntent(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game", game);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFragmentClosed(Fragment fragment) {
        tracker.track(AnalyticsEvent.NAVIGATION);
        // When no dashboard is running, one is started before finishing.
        if(!AppState.active){
            startActivity(new Intent(this, DashboardTabsActivity_.class));
        }
        finish();
    }

    @Override
    public void openRound(Game game, int roundIndex) {
        addFragment(RoundFragment.newInstance(game, roundIndex), false);
    }

    @Override
    public void openGameScore(Game game) {
        tracker.track(AnalyticsEvent.NAVIGATION);
        addFragment(GameScoreFragment.newInstance(game), false);
    }

    @Override
    public void chatAboutRoundScore(UserDTO user) {
        startChatWithUser(user, ChatEntry.Source.ROUND_SCORE);
    }

    @Override
    public void chatAboutGameScore(UserDTO user) {
        startChatWithUser(user, ChatEntry.Source.GAME_SCORE);
    }

    @Override
    public void openShop() {
        tracker.track(AnalyticsEvent.NAVIGATION);
        startActivity(ShopActivity.createIntent(this));
    }

    /**
     * Builds the game request from the result extras that OpponentsActivity returns. The opponent
     * is identified by Facebook id when that id is non-empty and by user_id otherwise, which
     * defaults to 0. For example, an empty user_facebook_id with user_id 42 sends an opponent with
     * id 42.
     */
    private void startGameWithOpponent(final Intent intent) {
        final NewGameDTO newGame = new NewGameDTO();
        newGame.setLanguage((Language) intent.getSerializableExtra("language"));

        MixUserDTO opponent = new MixUserDTO();
        String fbUserId = intent.getStringExtra("user_facebook_id");
        if (TextUtils.isEmpty(fbUserId)) {
            opponent.setId((intent.getLongExtra("user_id", 0)));
        } else {
            opponent.setFacebook_id(fbUserId);
        }
        newGame.setOpponent(opponent);

        String loadingMsg = getResources().getString(R.string.loading);
        // The game is created on a background task that shows the loading text. Its callbacks
        // receive this activity, so the result is delivered back here.
        ProgressTask<NewGameActivity, Game> mTask = new ProgressTask<NewGameActivity, Game>(loadingMsg) {

            @Override
            public Game doInBackground() {
                return loadGame();
            }

            public Game loadGame() {
                return gameService.createGame(userDataSource.getSessionToken(), newGame);
            }

            @Override
            protected void onError(NewGameActivity activity, Exception e) {
                if (e instanceof ServerException) {
                    // A 406 from the server is shown as the friends-only dialog, with the
                    // opponent's name from the result intent. The task is marked not running
                    // before the base error handling runs.
                    if (((ServerException) e).getStatusCode() == 406) {
                        MessageDialog dialog = MessageDialog.create(NewGameActivity.this.getResources().getString(R.string.opponent_plays_with_friends_only_title),
                                NewGameActivity.this.getResources().getString(R.string.opponent_plays_with_friends_only_desc, intent.getStringExtra("user_name")),
                                NewGameActivity.this.getResources().getString(R.string.accept), null);
                        dialog.show(NewGameActivity.this.getSupportFragmentManager(), "new_app_user_dialog");
                        setRunning(false);
                    }
                }
                super.onError(activity, e);
            }

                @Override
                protected void onSuccess(NewGameActivity activity, Game game) {
                    // On success, the created game is passed to power-ups under the "game" key
                    // that PowerUpsActivity reads, and this screen finishes.
                    super.onSuccess(activity, game);
                    Intent intent = PowerUpsActivity.newIntent(getContext());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("game", game);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                }
            };
            mTask.start(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 100 is the chat request started in startChatWithUser.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            myMessageAlerts = 0;
        }
        if (requestCode == 500 && resultCode == RESULT_OK) {
            finish();
        }

        // On return from opponents activity
        if (resultCode == RESULT_OK) {
            // Switches on the "requestCode" extra set by OpponentsActivity.finishWithSelectedUser,
            // not on the Android request code, so any OK result carrying 1 to 4 starts a game. A
            // missing extra reads as 0 and is ignored.
            switch (intent.getExtras().getInt("requestCode")) {
                case 1:
                case 2:
                case 3:
                case 4:
                    startGameWithOpponent(intent);
                    break;
            }
        }
        // The social manager receives every result, including ones already handled above.
        socialManager.handleActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public int getMyMessageAlerts() {
        return myMessageAlerts;
    }

    @Override
    public void setMyMessageAlerts(int myMessageAlerts) {
        this.myMessageAlerts = myMessageAlerts;

    }

    @Override
    public void onBackPressed() {
        // Without an active dashboard, plain back would leave no screen behind this one, so the
        // dashboard is started first.
        if(!AppState.active){
            startActivity(new Intent(this, DashboardTabsActivity_.class));
            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    private void trackGameStart(GameStartEvent gameStartEvent) {
        // The tracker may be null, and in that case the event is dropped.
        if (lifecycleTracker != null) {
            lifecycleTracker.track(gameStartEvent);
        }
    }

    @Override
    public void showMiniNewGame(UserDTO userDTO) {
        // The tag check keeps a second dialog from being stacked when the dialog is requested
        // twice.
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("fragment_mini_new_game");
        if (fragment == null) {
            MiniNewGameDialog.newInstance(userDTO).show(getSupportFragmentManager(), "fragment_mini_new_game");
        }
    }

    @Override
    public void onGameCreated(Game game) {
        openPowerUps(game);
    }

    @Override
    public void dismissMiniNewGame() {
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("fragment_mini_new_game");
        if (fragment != null) {
            removeFragment(fragment);
            // Runs the removal now, so an immediate showMiniNewGame no longer finds the old dialog
            // by its tag.
            this.getSupportFragmentManager().executePendingTransactions();
        }

    }
}
