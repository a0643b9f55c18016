/*
 * Shows one word game's score screen. It draws two player tiles, a turn or result line, a rounds
 * table, a coin header, a language flag and a footer with a left action and a main button. Each
 * onResume takes the game from the arguments or loads it by id, clears its notifications and
 * passes it to fillData. fillData stores the game, binds the table and footer, fetches this user's
 * profile before drawing the header, and adds a winner crown 300 ms later. The footer sets
 * gameStatus, and onAccept switches on it when the user confirms resign, reject or rematch.
 * Matching notifications reload the game while the screen is resumed.
 */
package com.drabenex.wordcrack.menu;

import static com.drabenex.wordcrack.model.GameStatus.ACTIVE;
import static com.drabenex.wordcrack.model.GameStatus.ENDED;
import static com.drabenex.wordcrack.model.GameStatus.PENDING_FIRST_MOVE;
import static com.drabenex.wordcrack.model.GameStatus.PENDING_FRIENDS_APPROVAL;
import static com.drabenex.wordcrack.model.GameStatus.PENDING_MY_APPROVAL;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.drabenex.R;
import com.drabenex.gamescommon.analyticsevent.ChatEvent;
import com.drabenex.gamescommon.analyticsevent.ProfileEvent.ProfileEventFrom;
import com.drabenex.gamescommon.dashboard.UserIconPopulator;
import com.drabenex.gamescommon.datasource.NotificationDataSource;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.notification.INotificationListener;
import com.drabenex.gamescommon.notification.NotificationListenerBinder;
import com.drabenex.gamescommon.notification.type.BaseNotificationType;
import com.drabenex.tools.api.exception.BaseAPIException;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.logging.event.BaseAnalyticsEvent;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.social.twitter.TwitterManager;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.utils.DateUtils;
import com.drabenex.tools.utils.ViewUtils;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.UsernameCustomFontTextView;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment.IDialogOnAcceptListener;
import com.drabenex.tools.widgetv2.CustomFontButton;
import com.drabenex.tools.widgetv2.CustomImageButton;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.chat.ChatActivity;
import com.drabenex.wordcrack.chat.IChatAlerts;
import com.drabenex.wordcrack.dao.SavedGameDao;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.game.GameActivity;
import com.drabenex.wordcrack.game.SavedGame;
import com.drabenex.wordcrack.helper.RoundsScoresHelper;
import com.drabenex.wordcrack.localytics.GameEndedEvent;
import com.drabenex.wordcrack.localytics.ShopEvent;
import com.drabenex.wordcrack.model.EndedReason;
import com.drabenex.wordcrack.model.EndedStatus;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.GameStatus;
import com.drabenex.wordcrack.model.Opponent;
import com.drabenex.wordcrack.model.Owner;
import com.drabenex.wordcrack.notification.NotificationTypeFactory;
import com.drabenex.wordcrack.notification.type.BaseGameNotificationType;
import com.drabenex.wordcrack.notification.type.NewMessageNotification;
import com.drabenex.wordcrack.shop.ShopActivity;
import com.drabenex.wordcrack.utils.AndengineUtils;
import com.drabenex.wordcrack.utils.sounds.SoundManager;
import com.drabenex.wordcrack.view.GameScoreTableView;
import com.drabenex.wordcrack.view.HeaderView;
import com.drabenex.wordcrack.view.ShopHeaderView;

import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class GameScoreFragment extends NavigationFragment<GameScoreFragment.Callbacks> implements IDialogOnAcceptListener, INotificationListener {

    @Bean
    CredentialsManager credentials;

    @Bean
    AngryMixDataSource dataSource;

    @Bean
    ErrorMapper errors;
    private CustomFontButton mainButton;

    @Bean
    ErrorMapper errorMapper;

    private View view;

    /**
     * Set only by fillData and stays null until the first game is filled, which is why
     * onCreateOptionsMenu and onNewNotification check it before use.
     */
    private Game game;
    private LoadingDialog loadingDialog;

    @Bean
    LoginDataSource loginDataSource;

    @Bean
    FacebookManager facebookManager;

    @Bean
    TwitterManager twitterManager;

    @Bean
    AnalyticsLogger mAnalyticsLogger;

    @Bean
    Owner owner;

    @Bean
    SoundManager soundManager;

    @Bean
    NotificationListenerBinder notificationBinder;

    @Bean
    NotificationDataSource mNotificationDataSource;

    /**
     * Created in onCreateView and used by setMeAsOwner and setOpponentAsOwner to draw each tile's
     * icon.
     */
    private UserIconPopulator mUserIconPopulator;

    private HeaderView headerView;
    private RelativeLayout rootRelativeLayout;
    /**
     * Tile one and tile two are fixed places on screen. Which user goes on which tile follows the
     * game's player number, and it is set in loadGameScoreHeader.
     */
    private ViewSwitcher tileImageViewPlayerOne;
    private ViewSwitcher tileImageViewPlayerTwo;
    private UsernameCustomFontTextView playerOneUsername;
    private UsernameCustomFontTextView playerTwoUsername;
    private CustomFontTextView turnText;
    /**
     * Filled by bindGame in fillData each time the game is refreshed.
     */
    private GameScoreTableView detailsTable;
    private CustomImageButton leftButton;
    private CustomFontTextView leftButtonText;
    private ImageView languageFlagImage;
    private CustomFontTextView languageFlagText;
    /**
     * Built by loadGameScoreFooter to match the current status. The left button's listener reads
     * this field at click time, and a yes in the dialog leads to onAccept.
     */
    private AcceptCancelDialogFragment dialog;
    /**
     * This user's own profile, fetched by requestUserInfo(Game) before the header is drawn. It
     * supplies the icon for this user's tile.
     */
    private MixUserDTO me;
    /**
     * Copied from the game in loadGameScoreFooter. onAccept switches on it, and the footer sets it
     * before the left button can show the dialog.
     */
    private GameStatus gameStatus;
    private ShopHeaderView shopHeaderView;
    /**
     * The crown currently attached to rootRelativeLayout. addcrownOnTile removes it before adding
     * a new one, so repeated refreshes leave a single crown.
     */
    private ImageView crownView;
    /**
     * Limits the completed GameEndedEvent to one per fragment instance. addWinnerCrown runs after
     * every fillData, and setRetainInstance keeps this flag across configuration changes.
     */
    private boolean completedEventTagged;


    /**
     * Listener for the tile that holds this user. It plays the round-score sound and opens
     * ProfileActivity for the logged-in id, putting the id and source in again as extras.
     */
    OnClickListener profileButtonPlayer = new OnClickListener() {
        @Override
        public void onClick(View v) {
            soundManager.play(SoundManager.S_ROUND_SCORE);
            Intent profileIntent = ProfileActivity.getIntent(getActivity(), credentials.getUserId(), ProfileEventFrom.GAME_SCORE.toString());
            profileIntent.putExtra("user_id_profile", credentials.getUserId());
            profileIntent.putExtra("profile_from", ProfileEventFrom.GAME_SCORE);
            getActivity().startActivity(profileIntent);
        }
    };
    /**
     * Tags a ShopEvent marked as coming from game_score before asking the host for the shop, so
     * the event is logged even if the host does nothing.
     */
    private View.OnClickListener shopButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShopEvent shopEvent = new ShopEvent();
            shopEvent.setFrom("game_score");
            tagEvent(shopEvent);
            mCallbacks.onGoToShop();
        }
    };

    /**
     * Skips tagging when no logger was injected.
     */
    private void tagEvent(BaseAnalyticsEvent shopEvent) {
        if (mAnalyticsLogger != null) {
            mAnalyticsLogger.tagEvent(shopEvent);
        }
    }

    /**
     * Requests the fragment passes to its host. getDummyCallbacks returns an implementation that
     * ignores every call.
     */
    public static interface Callbacks {
        public void onPlay(Game game);

        public void onContinue(Fragment host);

        public void onRoundScore(Game game, int round);

        void onGoToShop();

        void onGameScoreChat(long gameId, long opponent, String name);
    }

    /**
     * The host's side under the names NewGameActivity implements; it answers Callbacks, and the
     * rounds table's picks, with them.
     */
    public interface GameScoreListener extends Callbacks {
        void openPowerUps(Game game);

        void openRound(Game game, int roundIndex);

        void chatAboutGameScore(UserDTO user);

        void openShop();

        void onFragmentClosed(Fragment fragment);

        /**
         * Not declared in Callbacks. It opens the round through openRound, just as onRoundScore
         * does, so both round paths end in the same host method.
         */
        default void onRoundSelected(Game game, int round) { openRound(game, round); }

        default void onPlay(Game game) { openPowerUps(game); }

        default void onContinue(Fragment host) { onFragmentClosed(host); }

        default void onRoundScore(Game game, int round) { openRound(game, round); }

        default void onGoToShop() { openShop(); }

        /**
         * Wraps the opponent's id and name in a MixUserDTO with no other fields set. The gameId
         * argument is not passed on to chatAboutGameScore.
         */
        default void onGameScoreChat(long gameId, long opponent, String name) {
            MixUserDTO user = new MixUserDTO();
            user.setId(opponent);
            user.setUsername(name);
            chatAboutGameScore(user);
        }
    }

    public static Fragment newInstance(Game game) {
        return getNewFragment(game);
    }

    /**
     * The Long is unboxed into getNewFragment(long), so a null id throws NullPointerException
     * here.
     */
    public static Fragment newInstance(Long gameId) {
        return getNewFragment(gameId);
    }

    /**
     * Stores the whole game in the arguments, and onResume shows it directly without loading.
     * setRetainInstance keeps the fragment, and with it game, me and completedEventTagged, across
     * configuration changes.
     */
    public static Fragment getNewFragment(Game game) {
        GameScoreFragment fragment = new GameScoreFragment_();

        Bundle args = new Bundle();
        args.putSerializable("game", game);

        fragment.setArguments(args);
        fragment.setRetainInstance(true);

        return fragment;
    }

    /**
     * Stores only the id, so onResume loads the game from a local save or from the server on every
     * resume.
     */
    public static Fragment getNewFragment(long gameId) {
        GameScoreFragment fragment = new GameScoreFragment_();

        Bundle args = new Bundle();
        args.putLong("game_id", gameId);

        fragment.setArguments(args);
        fragment.setRetainInstance(true);

        return fragment;
    }

    /**
     * Runs on each resume, so the screen is rebuilt every time. The listener registered here is
     * removed in onPause, which means notifications can reload the game only while this screen is
     * in front.
     */
    @Override
    public void onResume() {
        super.onResume();

        notificationBinder.addListener(this);

        Bundle bundle = getArguments();

        Game game = (Game)bundle.getSerializable( "game" );
        if ( game == null ) {
            // getLong returns 0 when the arguments hold neither a game nor an id, and loadGameTask
            // then runs with id 0.
            long gameId = bundle.getLong("game_id");
            loadGameTask(gameId);
            cleanNotifications(gameId);
        } else {
            // A game passed as an argument is shown as stored in the arguments. Reloads triggered
            // by notifications replace the game field but not this argument.
            fillData( game );
            cleanNotifications(game.getId());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        notificationBinder.removeListener(this);
    }

    /**
     * Unbinds the drawables of the view tree inflated in onCreateView and then asks for a garbage
     * collection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewUtils.unbindDrawables(view);
        System.gc();
    }

    /**
     * Only looks up and prepares views here. Game data arrives later through onResume and
     * fillData. The player tiles start invisible and appear once setMeAsOwner or
     * setOpponentAsOwner runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate( R.layout.game_score_fragment, container, false );

        mUserIconPopulator = new UserIconPopulator();

        rootRelativeLayout = (RelativeLayout)view.findViewById(R.id.game_score_relative_layout);

        headerView = (HeaderView) view.findViewById(R.id.game_score_header_view);

        shopHeaderView = (ShopHeaderView) view.findViewById(R.id.game_score_shop_header);
        shopHeaderView.setShopAction(shopButtonListener);

        tileImageViewPlayerOne = (ViewSwitcher) view.findViewById( R.id.game_score_player_one );
        tileImageViewPlayerTwo = (ViewSwitcher) view.findViewById( R.id.game_score_player_two );

        tileImageViewPlayerOne.setVisibility( View.INVISIBLE );
        tileImageViewPlayerTwo.setVisibility( View.INVISIBLE );

        playerOneUsername = (UsernameCustomFontTextView) view.findViewById( R.id.game_score_player_one_username );
        playerTwoUsername = (UsernameCustomFontTextView) view.findViewById( R.id.game_score_player_two_username );

        turnText = (CustomFontTextView) view.findViewById(R.id.game_score_turn_text);

        loadingDialog = new LoadingDialog( getActivity() );

        detailsTable = (GameScoreTableView) view.findViewById( R.id.game_score_game_rounds_linear );

        leftButton = (CustomImageButton) view.findViewById( R.id.game_score_blue_button );
        leftButtonText = (CustomFontTextView) view.findViewById( R.id.game_score_blue_text );
        mainButton = (CustomFontButton) view.findViewById(R.id.game_score_main_gold_button);
        languageFlagImage = (ImageView)view.findViewById(R.id.game_score_flag);
        languageFlagText = (CustomFontTextView)view.findViewById(R.id.game_score_language_text);

        headerView.setTitleOnly(R.string.game_score);
        // Starts the main button's animation as soon as the view is built, before any game is
        // known.
        AndengineUtils.animateButton(mainButton);

        // Turns on the options menu, whose chat and buy items are handled in onCreateOptionsMenu
        // and onOptionsItemSelected.
        setHasOptionsMenu(true);
        headerView.setTitleOnly(R.string.game_score);

        return view;
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return new Callbacks() {
            @Override
            public void onPlay(Game game) {
            }

            @Override
            public void onContinue(Fragment host) {
            }

            @Override
            public void onRoundScore(Game game, int round) {
            }

            @Override
            public void onGoToShop() {

            }

            @Override
            public void onGameScoreChat(long gameId, long opponent, String name) {

            }
        };
    }

    /**
     * Runs only after requestUserInfo(Game) has stored me. This user's name is the Facebook name
     * when the user chose to show it, and otherwise the username in lower case. Player number 1
     * places this user on tile one; any other number places this user on tile two.
     */
    private void loadGameScoreHeader(final Game game) {

        String myUserNick;
        if( credentials.getFbShowName() ) {
            myUserNick = credentials.getFacebookName();
        } else {
            myUserNick = credentials.getUsername().toLowerCase();
        }

        if( game.getPlayerNumber() == 1 ){
            setMeAsOwner(game, myUserNick);
        }else{
            setOpponentAsOwner(game, myUserNick);
        }

        setTurnText(game);

    }

    /**
     * Makes this fragment the dialog's target, with request code 0, then shows the dialog through
     * the activity's support manager without a tag.
     */
    private void showDialog( AcceptCancelDialogFragment dialog ) {
        dialog.setTargetFragment( GameScoreFragment.this, 0 );
        dialog.show( getActivity().getSupportFragmentManager(), null );
    }

    /**
     * Deletes the ended game for this user on the server, then finishes the host activity. Like
     * the other tasks here, it runs with this fragment as its host.
     */
    public void deleteFinishedGame(final long gameId){

        new AuthDialogErrorManagedAsyncTask<GameScoreFragment, Void>(){

            @Override
            public Void doInBackground() {
                dataSource.deleteFinishedGame(credentials.getUserId(), gameId);
                return null;
            }

            @Override
            protected void onPostExecute(GameScoreFragment currentHost, Void result) {
                getActivity().finish();
            }
        }.execute( this );

    }


    /**
     * Resigns on the server. On success it tags a GameEndedEvent with reason resigned and elapsed
     * time 0, then finishes the activity. getWinnerScore reads the stored game, which is not
     * reloaded after resigning, so the winner points are -1 unless that game was already ENDED.
     */
    public void resignGame(final long gameId){

        new AuthDialogErrorManagedAsyncTask<GameScoreFragment, Void>(){

            @Override
            public Void doInBackground() {
                dataSource.resignGame(gameId);
                return null;
            }

            @Override
            protected void onPostExecute(GameScoreFragment currentHost, Void result) {

                GameEndedEvent gameEndedEvent = new GameEndedEvent();
                gameEndedEvent.setReason("resigned");
                gameEndedEvent.setPointsWinner(String.valueOf(getWinnerScore()));
                gameEndedEvent.setTimeElapsed(String.valueOf(0));
                tagEvent(gameEndedEvent);

                getActivity().finish();

            }

        }.execute( this );

    }

    /**
     * Rejects a pending invite on the server. On success it tags a GameEndedEvent with reason
     * rejected and elapsed time 0, then finishes the activity. As with resigning, the winner
     * points come from the stored game and are -1 for a game that has not ended.
     */
    public void rejectGame(final long gameId){

        new AuthDialogErrorManagedAsyncTask<GameScoreFragment, Void>(){

            @Override
            public Void doInBackground() {
                dataSource.rejectGame(gameId);
                return null;
            }

            @Override
            protected void onPostExecute(GameScoreFragment currentHost, Void result) {

                GameEndedEvent gameEndedEvent = new GameEndedEvent();
                gameEndedEvent.setReason("rejected");
                gameEndedEvent.setPointsWinner(String.valueOf(getWinnerScore()));
                gameEndedEvent.setTimeElapsed(String.valueOf(0));
                tagEvent(gameEndedEvent);

                getActivity().finish();
            }

        }.execute( this );

    }



    /**
     * Called when the confirmation dialog is accepted; the bundle is not read. ACTIVE,
     * PENDING_FIRST_MOVE and PENDING_FRIENDS_APPROVAL resign, PENDING_MY_APPROVAL rejects, and
     * ENDED starts a rematch by first fetching the opponent's profile. Any other status does
     * nothing.
     */
    @Override
    public void onAccept(Bundle bundle) {

        switch (gameStatus) {
            case ACTIVE:
                resignGame(game.getId());
                break;
            case PENDING_FIRST_MOVE:
                resignGame(game.getId());
                break;
            case PENDING_FRIENDS_APPROVAL:
                resignGame(game.getId());
                break;
            case PENDING_MY_APPROVAL:
                rejectGame(game.getId());
                break;
            case ENDED:
                // The rematch id comes from getOpponent().getId(), not from getUserId() as used
                // elsewhere in this fragment.
                requestUserInfo(game.getOpponent().getId().longValue());
                break;
            default:
                break;
        }

    }

    /**
     * Rematch path. It fetches the opponent's profile, builds a NewGameDTO from that profile's id
     * and name plus the old game's language, and hands it to createNewGameTask. It passes a null
     * loading message, and on failure it runs the base handling and then finishes the host
     * activity.
     */
    private void requestUserInfo(final long consultedUser) {

        new AuthDialogErrorManagedAsyncTask<GameScoreFragment, UserDTO>( null ) {
            @Override
            public UserDTO doInBackground() throws Exception {
                return dataSource.getProfile(credentials.getUserId(), consultedUser);

            }

            @Override
            protected void onException(GameScoreFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                currentHost.getActivity().finish();
            }

            @Override
            protected void onPostExecute(GameScoreFragment currentHost, final UserDTO result) {
                super.onPostExecute(currentHost, result);

                NewGameDTO newGameDto = new NewGameDTO();
                Opponent userOpponent = new Opponent();
                userOpponent.setUserId(result.getId());
                userOpponent.setUsername(result.getName());
                newGameDto.setOpponent(userOpponent);
                newGameDto.setLanguage(game.getLanguage());

                createNewGameTask(newGameDto);
            }

        }.execute(this);
    }
    /**
     * Creates the game on the server while showing the loading text. On success it opens
     * PowerUpsActivity with the new game in the extras and finishes this activity, so going back
     * does not return to the old score screen.
     */
    private void createNewGameTask(final NewGameDTO newGameDTO) {

        String loadingMessage = getResources().getString(R.string.loading);

        new AuthDialogErrorManagedAsyncTask<GameScoreFragment, Game>( loadingMessage ) {

            @Override
            public Game doInBackground() {
                Game game = dataSource.createGame(credentials.getUserId(), newGameDTO );
                return game;
            }

            @Override
            protected void onException(GameScoreFragment currentHost, Exception exception) {
                // An API error with code 406 is shown as the opponent-plays-with-friends-only
                // dialog, naming the opponent. setShowError(false) is called before the base
                // handling runs, and that order matters.
                if ((exception instanceof BaseAPIException) && (((BaseAPIException) exception).getCode() == 406)) {
                    AcceptDialogFragment opponentFriendsOnly = AcceptDialogFragment.newFragment(
                            getResources().getString(R.string.opponent_plays_with_friends_only_title),
                            getResources().getString(R.string.opponent_plays_with_friends_only_desc, newGameDTO.getOpponent().getName()),
                            getResources().getString(R.string.accept), null);
                    opponentFriendsOnly.show(getFragmentManager(),"new_app_user_dialog");
                    setShowError(false);
                }

                super.onException(currentHost, exception);
            }

            @Override
            protected void onPostExecute(GameScoreFragment currentHost, final Game game) {
                super.onPostExecute(currentHost, game);
                Intent gameIntent = PowerUpsActivity.getIntent(getActivity());

                Bundle bundle = new Bundle();
                bundle.putSerializable( "game", game );
                gameIntent.putExtras(bundle);

                currentHost.getActivity().startActivity( gameIntent );
                currentHost.getActivity().finish();

            }

        }.execute(this);

    }

    /**
     * Chooses the left action, the main button and the confirmation dialog from the status and the
     * turn. For example, ACTIVE and not my turn gives resign and continue; ACTIVE and my turn
     * gives resign and play; PENDING_MY_APPROVAL gives reject and play; ENDED gives rematch and
     * ok. Order matters: PENDING_FIRST_MOVE with the opponent to move is caught by the first
     * branch, so the second branch sees that status only on my turn.
     */
    private void loadGameScoreFooter(final Game game) {

        gameStatus = game.getGameStatus();

        // The listener reads the dialog field when clicked, so it shows whichever dialog the
        // branches below assigned.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(dialog);
            }
        });

        // Default action for a status that no branch below matches. Every branch that does match
        // sets its own listener again.
        mainButton.setOnClickListener( continueListener );

        if( gameStatus == PENDING_FRIENDS_APPROVAL || ( gameStatus == ACTIVE && !game.isMyTurn() ) || ( gameStatus == PENDING_FIRST_MOVE && !game.isMyTurn() ) ) {
            leftButton.setImageResource(R.drawable.game_score_resign);
            leftButtonText.setText(getResources().getString(R.string.resign));
            mainButton.setText(getResources().getString(R.string.continue_));
            mainButton.setOnClickListener(continueListener);
            dialog = AcceptCancelDialogFragment.newFragment(
                    getString(R.string.app_name),
                    getString(R.string.dialog_resign),
                    getString(R.string.yes),
                    getString(R.string.no));
        }else if( ( gameStatus == PENDING_FIRST_MOVE || ( gameStatus == ACTIVE && game.isMyTurn() ) ) ) {
            leftButton.setImageResource(R.drawable.game_score_resign);
            leftButtonText.setText(getResources().getString(R.string.resign));
            mainButton.setText(getResources().getString(R.string.play));
            // The play icon, its padding and the shifted button padding are added only in the two
            // play branches. The continue and ok branches do not reset them.
            mainButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.icon_play), null, null, null);
            mainButton.setCompoundDrawablePadding(10);
            mainButton.setPadding(30, 5, 5, 5);
            mainButton.setOnClickListener(onPlayClickListener);
            dialog = AcceptCancelDialogFragment.newFragment(
                    getString(R.string.app_name),
                    getString(R.string.dialog_resign),
                    getString(R.string.yes),
                    getString(R.string.no));
        }else if( gameStatus == PENDING_MY_APPROVAL ) {
            leftButton.setImageResource(R.drawable.game_score_reject);
            leftButtonText.setText(getResources().getString(R.string.reject));
            mainButton.setText(getResources().getString(R.string.play));
            mainButton.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.drawable.icon_play), null, null, null);
            mainButton.setCompoundDrawablePadding(10);
            mainButton.setPadding(30, 5, 5, 5);
            mainButton.setOnClickListener(onPlayClickListener);
            dialog = AcceptCancelDialogFragment.newFragment(
                    getString(R.string.app_name),
                    getString(R.string.dialog_reject_ingame),
                    getString(R.string.yes),
                    getString(R.string.no));
        }else if( gameStatus == ENDED ){
            leftButton.setImageResource(R.drawable.game_score_rematch);
            leftButtonText.setText(getResources().getString(R.string.rematch));
            mainButton.setText(getResources().getString(R.string.ok));
            mainButton.setOnClickListener(continueListener);
            dialog = AcceptCancelDialogFragment.newFragment(
                    getString(R.string.app_name),
                    getString(R.string.dialog_rematch),
                    getString(R.string.yes),
                    getString(R.string.no));
        }

        if(
                ( gameStatus == PENDING_FRIENDS_APPROVAL)
                        ||
                (gameStatus == PENDING_FIRST_MOVE ) ){

            // User id 0 is the case getOpponentUsername labels as a random opponent. For these two
            // pending statuses, both the left action and its label are removed from the layout.
            if (game.getOpponent().getUserId() == 0){
                leftButton.setVisibility(View.GONE);
                leftButtonText.setVisibility(View.GONE);
            }

        }

        // The flag image and the language name both come from the game's language code through
        // LanguageResourceMapper.
        LanguageResourceMapper language = LanguageResourceMapper.getByCode(game.getLanguage());
        languageFlagImage.setImageResource(language.getFlagResource());
        languageFlagText.setText(getResources().getString(language.getNameResource()));

    }

    /**
     * Returns -1 unless the game is ENDED. A normal ending returns the higher of the two scores;
     * if they are tied, the opponent's score is returned, so 40 against 40 gives 40. Any other
     * ending follows the ended status: WON gives my score, LOST gives the opponent's, and anything
     * else leaves -1.
     */
    private int getWinnerScore(){

        int myScore,opponentScore,winnerScore = -1;

        if( game.getGameStatus() == ENDED ) {

            myScore = game.getMyScore();
            opponentScore = game.getOpponentScore();

            if (game.getEndedReason().equals(EndedReason.NORMAL)) {

                if (myScore > opponentScore){
                    winnerScore = game.getMyScore();
                } else {
                    winnerScore = game.getOpponentScore();
                }

            } else if (game.getEndedStatus() == EndedStatus.WON) {
                winnerScore = game.getMyScore();
            } else if (game.getEndedStatus() == EndedStatus.LOST) {
                winnerScore = game.getOpponentScore();
            }

        }

        return winnerScore;

    }

    /**
     * My turn in ACTIVE, PENDING_MY_APPROVAL or PENDING_FIRST_MOVE shows the your-turn text and
     * starts the bounce. Waiting states show their-turn or pending approval. An ENDED game shows
     * won or lost first; game over appears only when the status is neither and the reason is
     * rejected, resigned or expired. If no case matches, the text is left unchanged.
     */
    private void setTurnText(final Game game) {
        if( (game.isMyTurn() && game.getGameStatus() == ACTIVE) || (game.isMyTurn() && game.getGameStatus() == PENDING_MY_APPROVAL) || (game.isMyTurn() && game.getGameStatus() == PENDING_FIRST_MOVE) ) {
            turnText.setText(getString(R.string.its_your_turn));
            startBounceTextAnimation();
        }else if( !game.isMyTurn() && game.getGameStatus() == ACTIVE ) {
            turnText.setText( getString(R.string.its_their_turn) );
        }else if(  !game.isMyTurn() && game.getGameStatus() == PENDING_FRIENDS_APPROVAL ) {
            turnText.setText( getString(R.string.pending_approval) );
        }else if( !game.isMyTurn() && game.getGameStatus() == PENDING_FIRST_MOVE ) {
            turnText.setText( getString(R.string.its_their_turn) );
        }else if( game.getGameStatus() == ENDED && game.getEndedStatus() == EndedStatus.WON ){
            turnText.setText( getString(R.string.you_won) );
        }else if( game.getGameStatus() == ENDED && game.getEndedStatus() == EndedStatus.LOST ){
            turnText.setText( getString(R.string.you_lost) );
        }else if( (game.getGameStatus() == ENDED && game.getEndedReason() == EndedReason.REJECTED) || (game.getGameStatus() == ENDED && game.getEndedReason() == EndedReason.RESIGNED) || (game.getGameStatus() == ENDED && game.getEndedReason() == EndedReason.EXPIRED)){
            turnText.setText( getString(R.string.game_over) );
        }
    }

    /**
     * Returns the Facebook name when the opponent chose to show it, the random-opponent label for
     * user id 0, and otherwise the username.
     */
    private String getOpponentUsername() {
        String username;
        if (game != null && game.getOpponent().isShowFacebookName()){
            username = game.getOpponent().getFacebookName();
        } else if( game.getOpponent().getUserId() == 0){
            username = getString(R.string.button_random_opponent);
        } else {
            username = game.getOpponent().getUsername();
        }
        return username;
    }

    /**
     * Player one is this user here. Tile one opens this user's profile, while tile two opens the
     * opponent's profile unless the opponent's user id is 0, in which case clicking it does
     * nothing. The icon for this user uses me, so this must run after the profile fetch.
     */
    private void setMeAsOwner(final Game game, String myUsername) {

        tileImageViewPlayerOne.setOnClickListener(profileButtonPlayer);
        tileImageViewPlayerTwo.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (game.getOpponent().getUserId() != 0) {
                    soundManager.play(SoundManager.S_ROUND_SCORE);
                    Intent profileIntent = ProfileActivity.getIntent(getActivity(), game.getOpponent().getUserId(), ProfileEventFrom.GAME_SCORE.toString());
                    getActivity().startActivity(profileIntent);
                }
            }
        });

        playerOneUsername.setUsername(myUsername);

        tileImageViewPlayerOne.setVisibility( View.VISIBLE );
        tileImageViewPlayerTwo.setVisibility( View.VISIBLE );

        mUserIconPopulator.displayIconImage(tileImageViewPlayerTwo, game.getOpponent());
        mUserIconPopulator.displayIconImage(tileImageViewPlayerOne, me);

        playerTwoUsername.setUsername(getOpponentUsername());
    }

    /**
     * Mirror of setMeAsOwner for player two. The opponent goes on tile one and this user on tile
     * two, with the same rule that an opponent id of 0 opens no profile.
     */
    private void setOpponentAsOwner(final Game game, String myUsername) {

        tileImageViewPlayerTwo.setOnClickListener(profileButtonPlayer);
        tileImageViewPlayerOne.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (game.getOpponent().getUserId() != 0) {
                    soundManager.play(SoundManager.S_ROUND_SCORE);
                    Intent profileIntent = ProfileActivity.getIntent(getActivity(), game.getOpponent().getUserId(), ProfileEventFrom.GAME_SCORE.toString());
                    getActivity().startActivity(profileIntent);
                }
            }
        });

        tileImageViewPlayerOne.setVisibility(View.VISIBLE);
        tileImageViewPlayerTwo.setVisibility( View.VISIBLE );

        mUserIconPopulator.displayIconImage(tileImageViewPlayerOne, game.getOpponent());
        mUserIconPopulator.displayIconImage(tileImageViewPlayerTwo, me);

        playerTwoUsername.setUsername(myUsername);
        playerOneUsername.setUsername(getOpponentUsername());

        // Replaces the name getOpponentUsername just set on tile one. The Facebook name is shown
        // only when there is a Facebook id and the show flag is set; otherwise the plain username
        // is shown.
        if (game.getOpponent().getFacebookId() != null && game.getOpponent().isShowFacebookName()) {
            playerOneUsername.setUsername(game.getOpponent().getFacebookName());
        } else {
            playerOneUsername.setUsername(game.getOpponent().getUsername());
        }

    }

    /**
     * Only ENDED games whose reason is not REJECTED get a crown. On a NORMAL ending the completed
     * event is tagged once, with elapsed time measured from creation, and the turn text is
     * refreshed. The crown then goes to the higher score's tile: as player 1 with 50 against 30 it
     * goes to tile one, and a tie also crowns tile one. Other endings choose the tile from WON or
     * LOST together with the player number.
     */
    private void addWinnerCrown(Game game) {

        if (game.getGameStatus() == ENDED) {

            int playerNumber    = game.getPlayerNumber();

            int myScore =  game.getMyScore();
            int opponentScore = game.getOpponentScore();

            if (!game.getEndedReason().equals(EndedReason.REJECTED)){

                if (game.getEndedReason().equals(EndedReason.NORMAL)) {

                    if (!completedEventTagged) {
                        completedEventTagged = true;
                        GameEndedEvent gameEndedEvent = new GameEndedEvent();
                        gameEndedEvent.setReason("completed");
                        gameEndedEvent.setPointsWinner(String.valueOf(getWinnerScore()));
                        long createdTime = DateUtils.toMillis(game.getCreatedDate());
                        gameEndedEvent.setTimeElapsed(String.valueOf(System.currentTimeMillis() - createdTime));
                        tagEvent(gameEndedEvent);
                    }

                    setTurnText(game);

                    if (myScore > opponentScore && playerNumber == 1) {
                        addcrownOnTile(tileImageViewPlayerOne);
                    } else if (myScore < opponentScore && playerNumber == 1) {
                        addcrownOnTile(tileImageViewPlayerTwo);
                    } else if (myScore > opponentScore && playerNumber == 2) {
                        addcrownOnTile(tileImageViewPlayerTwo);
                    } else if (myScore < opponentScore && playerNumber == 2) {
                        addcrownOnTile(tileImageViewPlayerOne);
                    } else {
                        addcrownOnTile(tileImageViewPlayerOne);
                    }

                } else if (game.getEndedStatus() == EndedStatus.WON && playerNumber == 1) {
                    addcrownOnTile(tileImageViewPlayerOne);
                } else if (game.getEndedStatus() == EndedStatus.WON && playerNumber == 2) {
                    addcrownOnTile(tileImageViewPlayerTwo);
                } else if (game.getEndedStatus() == EndedStatus.LOST && playerNumber == 1) {
                    // A loss as player 1 crowns tile two only when RoundsScoresHelper's current
                    // round is not 1.
                    if (RoundsScoresHelper.getInstance().getCurrentRound() != 1)
                        addcrownOnTile(tileImageViewPlayerTwo);
                } else if (game.getEndedStatus() == EndedStatus.LOST && playerNumber == 2) {
                    addcrownOnTile(tileImageViewPlayerOne);
                }

            }

        }
    }

    /**
     * Creates the crown now but positions it inside a post to rootRelativeLayout, after any
     * pending layout, replacing the earlier crown. The margins come from the tile's screen
     * position minus the layout's window offset. For example, a 100x100 tile at x 200, y 500, with
     * the layout at window y 80, gives a left margin of 265, a top margin of 395 and a 50x50
     * crown.
     */
    private void addcrownOnTile( final View tile ) {
        final ImageView crown = new ImageView( getActivity() );
        crown.setImageResource(R.drawable.gamescore_crown);

        rootRelativeLayout.post(new Runnable() {
            @Override
            public void run() {
                if (crownView != null) {
                    rootRelativeLayout.removeView(crownView);
                }
                crownView = crown;
                rootRelativeLayout.addView(crown);

                final int[] locationHeader = {0,0};
                rootRelativeLayout.getLocationInWindow(locationHeader);
                int offsetY = -locationHeader[1];

                final int[] location = new int[2];
                tile.getLocationOnScreen(location);
                int w = tile.getWidth();
                int h = tile.getHeight();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
                params.leftMargin = (int) ( location[0] + ( w * 0.65 ) );
                params.topMargin = (int) ( location[1] + offsetY - ( h * 0.25 ) );

                params.width = w / 2;
                params.height = h / 2;

                crown.setScaleType( ImageView.ScaleType.CENTER_INSIDE );
                crown.setLayoutParams( params );
            }
        });
    }

    /**
     * Fetches this user's own profile, passing the own id as both caller and subject, stores it in
     * me and then draws the header. Errors finish the host activity. It runs on every fillData, so
     * a reload caused by a notification fetches the profile again.
     */
    private void requestUserInfo(final Game game) {

        new AuthDialogErrorManagedAsyncTask<GameScoreFragment, MixUserDTO>( null ) {
            @Override
            public MixUserDTO doInBackground() throws Exception {
                return dataSource.getProfile(credentials.getUserId(), credentials.getUserId());

            }

            @Override
            protected void onException(GameScoreFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                currentHost.getActivity().finish();
            }

            @Override
            protected void onPostExecute(GameScoreFragment currentHost, final MixUserDTO result) {
                super.onPostExecute(currentHost, result);

                me = result;
                loadGameScoreHeader(game);
            }

        }.execute(this);
    }

    /**
     * Used as the main button's action only in the branches where the user can move. It passes the
     * game field as it is at click time.
     */
    private OnClickListener onPlayClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            mCallbacks.onPlay(game);
        }

    };

    /**
     * Passes this fragment itself, so the host knows which fragment to close.
     */
    private OnClickListener continueListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            mCallbacks.onContinue( GameScoreFragment.this );
        }

    };

    /**
     * fillData invalidates the menu after setting game, so this runs again once data exists. The
     * chat item stays hidden until then, and also while the opponent is missing or has user id 0.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.game_score_menu, menu);
        if( game==null || game.getOpponent() == null || game.getOpponent().getUserId() == 0){
            MenuItem alertItem = menu.findItem(R.id.chat_menu);
            if( alertItem != null )
                alertItem.setVisible( false );
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Chat opens ChatActivity for the opponent directly instead of going through mCallbacks, and
     * buy opens ShopActivity. Any other item returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.chat_menu) {
            Intent intent = ChatActivity.getIntent(getActivity(), game.getOpponent().getUserId(), game.getOpponent().getName(), false, ChatEvent.ChatEventFrom.GAME_SCORE);
            startActivity(intent);
            handled = true;
        } else if (item.getItemId() == R.id.buy_menu) {
            startActivity(ShopActivity.createIntent(getActivity()));
            handled = true;
        }

        return handled;
    }

    /**
     * Removes stored notifications of the game-id type for this game, passing null as the third
     * argument.
     */
    private void cleanNotifications(long gameId){
        mNotificationDataSource.removeNotificationsFor(Integer.valueOf(WordCrackConstants.NOTIFICATION_GAME_ID), Long.valueOf(gameId), null);
    }

    /**
     * Returns true for any notification that parses as a new message or a game notification, even
     * when it concerns another user or game. Only a message from this opponent, or an update to
     * this game, reloads the screen. Everything else, including a type that cannot be parsed,
     * returns false.
     */
    @Override
    public boolean onNewNotification(Bundle bundle) {
        boolean consumeNotification = true;
        BaseNotificationType notiType = NotificationTypeFactory.create(getActivity(), bundle );
        if( notiType != null && notiType instanceof NewMessageNotification ){
            if( game != null && ((NewMessageNotification) notiType).getUserId() == game.getOpponent().getUserId() )
                loadGameTask( game.getId() );
        }else if( notiType != null && notiType instanceof BaseGameNotificationType ){
            if( game != null && ((BaseGameNotificationType) notiType).getGameId() == game.getId() ){
                loadGameTask( game.getId() );
            }
        }else{
            consumeNotification = false;
        }
        return consumeNotification;
    }

    /**
     * Central refresh step, called from onResume and after each load. It stores the game, rebuilds
     * the menu, wires the header chat, sets alert counts and coins, starts the own-profile fetch,
     * binds the rounds table and footer, and schedules the crown.
     */
    private void fillData(final Game game){

        this.game = game;
        getActivity().supportInvalidateOptionsMenu();

        headerView.setChatAction(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallbacks.onGameScoreChat(game.getId(),game.getOpponent().getUserId(), game.getOpponent().getName());
                // After handing the chat request to the host, the game's own alert count is set
                // back to 0.
                game.setMyMessageAlerts(0);
            }
        });
        // The host activity must implement IChatAlerts; otherwise this cast throws
        // ClassCastException.
        IChatAlerts alertsActivity = ((IChatAlerts)getActivity());
        alertsActivity.setAlerts(game.getMyMessageAlerts());
        // For an opponent with user id 0, the header keeps only its title and gets no chat count.
        if (game.getOpponent() != null && game.getOpponent().getUserId() == 0)
            headerView.setTitleOnly(R.string.game_score);
        else
            headerView.setChatCount(alertsActivity.getChatAlerts());

        // Coins come from the shared owner bean, which loadGameTask updates before calling
        // fillData.
        shopHeaderView.setCurrentCoins(owner.getCoins());
        requestUserInfo(game);

        // The table receives the host as a GameScoreListener only if the host implements that
        // interface, and receives null otherwise.
        detailsTable.bindGame(game, mCallbacks instanceof GameScoreListener ? (GameScoreListener) mCallbacks : null, getActivity());

        loadGameScoreFooter(game);


        // The crown and the completed-game event run 300 ms after the data is filled, because
        // addcrownOnTile reads tile positions. fillData runs on every onResume, so an earlier crown
        // is replaced and the completed event is tagged only once.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                addWinnerCrown(game);
            }
        }, 300 );
    }

    /*
    * Opens the locally saved game if there is one,
    * otherwise loads the game from the server
    * */
    private void loadGameTask(final long gameId){

        // Every path dismisses the loading dialog: after starting the saved game, on a load error,
        // and after the loaded game is filled.
        loadingDialog.show();

        SavedGameDao savedGameDao = new SavedGameDao(getActivity());
        // All saved games are read and then looked up by this id.
        Map<Long, SavedGame> savedGames = savedGameDao.findAll();

        SavedGame savedGame = savedGames.get(gameId);

        // A local save comes first. GameActivity opens in saved mode with this id and the activity
        // finishes, so the score screen closes.
        if (savedGame != null){

            Intent gameIntent = GameActivity.createIntent(getActivity());

            gameIntent.putExtra("game_id", gameId);
            gameIntent.putExtra("is_saved_game", true);
            startActivity(gameIntent);
            loadingDialog.dismiss();
            getActivity().finish();

        }else{

            new AuthDialogErrorManagedAsyncTask<GameScoreFragment, Game>(){

                @Override
                public Game doInBackground() {
                    Game game = dataSource.getGame(credentials.getUserId(),gameId);
                    return game;
                }

                @Override
                protected void onException(GameScoreFragment currentHost, Exception exception) {
                    super.onException(currentHost, exception);
                    currentHost.loadingDialog.dismiss();
                }

                @Override
                protected void onPostExecute(GameScoreFragment currentHost, Game game) {
                    super.onPostExecute(currentHost, game);

                    // Coins from the loaded game are written to the shared owner before fillData
                    // shows them in the shop header.
                    currentHost.owner.setCoins(game.getCoins());

                    currentHost.fillData(game);
                    currentHost.loadingDialog.dismiss();

                }

            }.execute( this );

        }

    }

    /**
     * Scales the turn text from 1.0 to 1.2 around its center over 200 ms, reversing and repeating
     * forever, with a bounce interpolator. It is posted to turnText so it starts on that view's
     * queue.
     */
    private void startBounceTextAnimation(){

        turnText.post( new Runnable() {
            @Override
            public void run() {

                ScaleAnimation scaleAnimationBounce = new ScaleAnimation( 1.0f,1.2f,1.0f,1.2f,  Animation.RELATIVE_TO_SELF, .5f,  Animation.RELATIVE_TO_SELF, .5f );
                scaleAnimationBounce.setDuration( 200 );
                scaleAnimationBounce.setRepeatMode(Animation.REVERSE);
                scaleAnimationBounce.setInterpolator(new BounceInterpolator() );
                scaleAnimationBounce.setRepeatCount( Animation.INFINITE );
                scaleAnimationBounce.setStartOffset( 3000 );
                scaleAnimationBounce.setAnimationListener( new Animation.AnimationListener() {

                    // Toggles on each repeat. The first repeat sets the offset to 0 and the next
                    // sets it back to 3000, so each grow comes after a 3000 ms offset and the
                    // shrink that follows comes after none.
                    private boolean reverse = true;

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if( reverse ) {
                            animation.setStartOffset( 0 );
                        }else{
                            animation.setStartOffset( 3000 );
                        }
                        reverse = !reverse;
                    }

                } );
                turnText.startAnimation(scaleAnimationBounce);

            }
        });

    }

}
