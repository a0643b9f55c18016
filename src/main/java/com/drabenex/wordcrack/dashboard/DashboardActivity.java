/*
 * Runs the dashboard screen. It shows the initial dashboard fragment, sets up the left navigation
 * panel and the right friends panel, and answers their callbacks and the fragment's, mostly by
 * starting other screens. The lifecycle methods work in pairs: onStart and onStop register and
 * unregister analytics and the shop, onResume and onPause start and stop the banner picked in
 * onCreate, and onDestroy destroys that banner and clears the static dashboardAlive flag set in
 * onCreate. onNewIntent handles three kinds of incoming extras: forced re-login, a game waiting
 * for approval, and a rematch. Creating a game from the friends panel runs as a background task;
 * on success it opens the power-ups screen and finishes this activity.
 */
package com.drabenex.wordcrack.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.drabenex.R;
import com.drabenex.adsinterface.IAdsBannerManager;
import com.drabenex.chat.data.ChatDataSource;
import com.drabenex.gamescommon.DrabenexGamesPreferences;
import com.drabenex.gamescommon.analyticsevent.ChatDeleteAllEvent;
import com.drabenex.gamescommon.analyticsevent.ChatEvent;
import com.drabenex.gamescommon.analyticsevent.ProfileEvent;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.datasource.DtoPersistanceManager;
import com.drabenex.gamescommon.datasource.NotificationDataSource;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.mediation.MediationManager;
import com.drabenex.gamescommon.menu.SlidingMenusHelper;
import com.drabenex.gamescommon.menu.friends.FriendsPanelDataManager;
import com.drabenex.gamescommon.menu.navigation.NavigationPanelItem;
import com.drabenex.gamescommon.notification.NotificationListenerBinder;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.tools.api.exception.BaseAPIException;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.navigation.BaseFragmentActivity;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.social.twitter.TwitterManager;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.wordcrack.WordCrackBaseApplication;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.WordCrackLoginActivity;
import com.drabenex.wordcrack.chat.ChatActivity;
import com.drabenex.wordcrack.dashboard.tabs.DashboardTabsActivity;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.game.GameActivity;
import com.drabenex.wordcrack.help.HelpActivity;
import com.drabenex.wordcrack.helper.ResignableViewHelper;
import com.drabenex.wordcrack.localytics.GameCreatedEvent;
import com.drabenex.wordcrack.menu.NewGameActivity;
import com.drabenex.wordcrack.menu.PowerUpsActivity;
import com.drabenex.wordcrack.menu.ProfileActivity;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Opponent;
import com.drabenex.wordcrack.rateApp.AppRater;
import com.drabenex.wordcrack.settings.SettingsActivity;
import com.drabenex.wordcrack.shop.ShopActivity;
import com.drabenex.wordcrack.suggested.SuggestedActivity_;
import com.drabenex.wordcrack.tutorial.TutorialActivity;
import com.drabenex.wordcrack.utils.NotificationBuilder;
import com.drabenex.wordcrack.utils.sounds.SoundManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class DashboardActivity extends BaseFragmentActivity implements DashboardFragment.Callbacks, SlidingMenusHelper.NavigationPanelListener,
        SlidingMenusHelper.FriendsPanelListener, NavigationPanelItem.INavigationPanelItem, AcceptDialogFragment.IDialogOnAcceptListener {

    /**
     * Extra keys read by onNewIntent. A rematch is started only when all three REMATCH_ keys are
     * present.
     */
    public static final String REMATCH_USER_ID = "rematch_user_id";
    public static final String REMATCH_USER_NAME = "rematch_user_name";
    public static final String REMATCH_GAME_ID = "rematch_game_id";
    /**
     * This game id is acted on only when its long value is above zero, so a missing or zero id is
     * ignored.
     */
    public static final String PENDING_MY_APPROVAL_GAME_ID = "pending_my_approval_game_id";

    /**
     * Key and value placed in the exit dialog's bundle, so that onAccept can tell this dialog's
     * accept from any other accept.
     */
    private static final String DIALOG_KEY = "dialog_key";
    private static final int EXIT_DIALOG = 1;

    /**
     * Request code for the login screen: onActivityResult finishes the dashboard when that result
     * is not RESULT_OK. It is also stored as the value of the GO_TO_LOGIN_KEY extra, but
     * onNewIntent only checks whether the key is present.
     */
    private static final int LOGIN_REQUEST = 56446;
    private static final String GO_TO_LOGIN_KEY = "go_to_login";
    public static final String AVAILABLE_LANGUAGES = "available_languages";

    @Bean
    LoginDataSource longDataSource;

    @Bean
    FacebookManager facebookManager;

    @Bean
    TwitterManager twitterManager;

    @Bean
    AngryMixDataSource dataSource;

    @Bean
    SoundManager soundManager;

    @Bean
    ErrorMapper errorMapper;

    @Bean
    NotificationListenerBinder notificationBinder;

    /**
     * Used to register for notifications in onCreate and to log out on a forced re-login.
     */
    @Bean
    LoginDataSource loginDataSource;

    @Bean
    DrabenexGamesPreferences mPreferences;

    @Bean
    CredentialsManager credentialsManager;

    @Bean
    FriendsPanelDataManager mFriendsPanelDataManager;

    @Bean
    ChatDataSource mChatDataSource;

    @Bean
    CommonDataSource mCommonDataSource;

    @Bean
    SlidingMenusHelper mSlidingMenusHelper;

    @Bean
    DtoPersistanceManager mDtoPersistanceManager;

    @Bean
    NotificationDataSource mNotificationDataSource;

    @Bean
    ShopManager mShopManager;

    @Bean
    MediationManager mMediationManager;

    @Bean
    AnalyticsLogger mAnalyticsLogger;

    /**
     * Fetched once in onCreate. onResume, onPause and onDestroy all dereference it, so it must be
     * set before they run.
     */
    private MediationManager.AdMediationConfig mMediationConfig;

    @Override
    protected Fragment getInitialContent() {
        return DashboardFragment_.getNewFragment();
    }

    /**
     * Opens the one dashboard that runs, DashboardTabsActivity (CLEAR_TOP closes any activities
     * above it), so this factory's callers land there.
     */
    public static Intent getIntent(Context context) {
        return DashboardTabsActivity.createIntent(context);
    }

    public static Intent getGoToLoginIntent(Context context) {
        // setFlags replaces any flags that createIntent set, leaving only CLEAR_TOP, and the
        // GO_TO_LOGIN_KEY extra is added on top.
        return getIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(GO_TO_LOGIN_KEY, LOGIN_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation of this activity counts as one launch for the rating prompt.
        AppRater.incrementLaunchCount(this);
        loginDataSource.registerForNotifications();
        // Static flag that stays true from here until onDestroy, marking that a dashboard instance
        // exists.
        NotificationBuilder.dashboardAlive = true;
        // Both panels report clicks back to this activity through the listener interfaces it
        // implements.
        mSlidingMenusHelper.enableDefaultLeftPanel(credentialsManager.getFacebookId(), this, this);
        mSlidingMenusHelper.enableDefaultRightPanel(this);
        mCommonDataSource.checkAds();
        // Looked up once. The mediator type inside it decides which banner view
        // getBannerManagerForMediator returns for the whole life of the activity.
        mMediationConfig = mMediationManager.getMediationForAdUnitType("banner");

    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalyticsLogger.onStart(this);
        mShopManager.registerActivity(this);
    }

    /**
     * Maps the configured mediator to its banner view in the layout. Any other enum value leaves
     * the result null, and every caller then skips the banner.
     */
    private IAdsBannerManager getBannerManagerForMediator(MediationManager.AdMediatorType type) {
        IAdsBannerManager manager = null;
        switch (type) {
            case admob:
                manager = (IAdsBannerManager) findViewById(R.id.ad_place_admob);
                break;
            case mopub:
                manager = (IAdsBannerManager) findViewById(R.id.ad_place_mopub);
                break;
        }
        return manager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The market URL is copied from the application into the static constant again on every
        // resume.
        WordCrackConstants.setMarketUrl(((WordCrackBaseApplication) getApplication()).getMarketURL());

        // getInt returns 0 when CODE is missing, so only an explicit code of 412 shows the
        // intent's MESSAGE in an OK dialog targeted at the current fragment. The check runs again
        // on every resume, so the dialog shows again as long as getIntent still carries that code.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt("CODE") == 412) {
            AcceptDialogFragment acceptDialog = AcceptDialogFragment.newFragment(getIntent().getExtras().getString("MESSAGE"), "OK");
            acceptDialog.setTargetFragment(getCurrentFragment(), 0);
            acceptDialog.show(getSupportFragmentManager(), "link_dialog");
        }
        cleanNotifications();
        // The banner starts here and stops in onPause, so it runs only while the activity is in
        // the foreground.
        IAdsBannerManager adShower = getBannerManagerForMediator(mMediationConfig.getMediator());
        if (adShower != null) {
            adShower.start(this, mMediationConfig.getId());
        }
    }

    // Removes pending notifications of these types while the dashboard is shown
    private void cleanNotifications() {
        mNotificationDataSource.removeNotificationsFor(WordCrackConstants.NOTIFICATION_GAME_ID);
        mNotificationDataSource.removeNotificationsFor(WordCrackConstants.NOTIFICATION_NEW_APP_ID);
        mNotificationDataSource.removeNotificationsFor(WordCrackConstants.NOTIFICATION_INACTIVE_ID);
        mNotificationDataSource.removeNotificationsFor(WordCrackConstants.NOTIFICATION_NEW_APP_ID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same mediator as onResume, so it stops the same view that was started there.
        IAdsBannerManager adShower = getBannerManagerForMediator(mMediationConfig.getMediator());
        if (adShower != null) {
            adShower.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnalyticsLogger.onStop(this);
        mShopManager.unRegisterActivity(this);
    }

    @Override
    protected void onDestroy() {
        NotificationBuilder.dashboardAlive = false;
        // The banner is destroyed before super.onDestroy runs.
        IAdsBannerManager adShower = getBannerManagerForMediator(mMediationConfig.getMediator());
        if (adShower != null) {
            adShower.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The branches are exclusive and checked in order, so a GO_TO_LOGIN_KEY extra wins over
        // pending-approval and rematch extras in the same intent. The two later branches cast the
        // current fragment to DashboardFragment, so that fragment must be of that type.
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey(GO_TO_LOGIN_KEY)) {
                // The friends panel data and chat history are cleared before the login screen
                // opens, so the next account does not see the previous one's data. The login
                // result comes back to onActivityResult under LOGIN_REQUEST.
                loginDataSource.logout(this);
                mFriendsPanelDataManager.cleanAll();
                mChatDataSource.clearChatHistory();
                startActivityForResult(WordCrackLoginActivity.createIntent(this), LOGIN_REQUEST);
            } else if (intent.getExtras().containsKey(PENDING_MY_APPROVAL_GAME_ID)
                    && intent.getExtras().getLong(PENDING_MY_APPROVAL_GAME_ID) > 0) {
                ((DashboardFragment) getCurrentFragment()).onPendingApprovalInvitation(intent.getExtras().getLong(PENDING_MY_APPROVAL_GAME_ID));

            } else if (intent.getExtras().containsKey(REMATCH_USER_ID)
                    && intent.getExtras().containsKey(REMATCH_USER_NAME)
                    && intent.getExtras().containsKey(REMATCH_GAME_ID)) {
                // The rematch uses the device locale's language, not the old game's, and an
                // Opponent built only from the user id and name taken from the extras.
                long idUser = intent.getExtras().getLong(REMATCH_USER_ID);
                String userName = intent.getExtras().getString(REMATCH_USER_NAME);
                long gameId = intent.getExtras().getLong(REMATCH_GAME_ID);
                Opponent opponent = new Opponent();
                opponent.setUserId(idUser);
                opponent.setUsername(userName);
                ((DashboardFragment) getCurrentFragment()).rematchGame(gameId, Language.get(Locale.getDefault().getLanguage()), opponent);
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A failed or cancelled login closes the dashboard rather than leaving it without a user.
        // Every result, login or not, is then passed to facebookManager so it can handle its own
        // request codes.
        if (requestCode == LOGIN_REQUEST) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        }

        facebookManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onGoTutorial() {
        Intent i = TutorialActivity.createIntent(this);
        // Marks the tutorial as opened from the dashboard's first-time path.
        i.putExtra(TutorialActivity.firstTimeExtra, true);
        startActivity(i);

    }

    @Override
    public void onNewGame(ArrayList<String> aAvialableLanguages) {
        soundManager.play(SoundManager.S_ROUND_SCORE);
        Intent i = NewGameActivity.getIntent(this);
        // A language list from the fragment is passed through unchanged, even when it is empty.
        // Only a null list is replaced by the fixed list of codes below.
        if (aAvialableLanguages != null) {
            i.putExtra("AVAILABLE_LANGUAGES", aAvialableLanguages);
        } else {
            String[] avLang = new String[]{"ES", "EN", "FR", "IT", "CA", "PT-BR", "DE", "GA", "RU", "EU", "PT", "NW", "EN-UK", "SV", "NL"};
            i.putExtra("AVAILABLE_LANGUAGES", new ArrayList<String>(Arrays.asList(avLang)));
        }
        startActivity(i);
    }

    @Override
    public void onGoToShop() {
        soundManager.play(SoundManager.S_ROUND_SCORE);
        startActivity(ShopActivity.createIntent(this));
    }

    @Override
    public void onGoToSavedGame(long aId) {
        soundManager.play(SoundManager.S_ROUND_SCORE);
        Intent i = GameActivity.createIntent(this);
        // The game id and the is_saved_game flag travel under these literal keys, so the receiving
        // activity must read exactly these keys.
        i.putExtra("game_id", aId);
        i.putExtra("is_saved_game", true);
        startActivity(i);
    }


    @Override
    public void onGoToGameScore(Game aGame) {
        soundManager.play(SoundManager.S_ROUND_SCORE);
        // Opens NewGameActivity with the Game serialized into the extras under the key game.
        Intent i = NewGameActivity.getIntent(this);
        Bundle b = new Bundle();
        b.putSerializable("game", aGame);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void onDeviceNotSupported() {
        finish();
    }

    @Override
    public void onGoToPowerUps(Game aGame) {
        Intent i = PowerUpsActivity.getIntent(DashboardActivity.this);
        Bundle b = new Bundle();
        b.putSerializable("game", aGame);
        i.putExtras(b);
        // setResult also records this intent as this activity's result, which only matters if the
        // dashboard was started for a result.
        this.setResult(RESULT_OK, i);
        startActivity(i);
    }


    @Override
    public void onOpenLeftPanel() {
        mSlidingMenusHelper.toggleLeftPanel();
    }

    @Override
    public void onOpenRightPanel() {
        mSlidingMenusHelper.toggleRightPanel();
    }

    @Override
    public void onNavigationPanelHelpClick() {
        soundManager.play(SoundManager.S_ROUND_SCORE);
        startActivity(HelpActivity.createIntent(this));
    }

    @Override
    public void onNavigationPanelProfileClick() {
        // With a user id of 0, the click does nothing, not even play the sound.
        if (credentialsManager.getUserId() != 0) {
            soundManager.play(SoundManager.S_ROUND_SCORE);
            Intent profile = ProfileActivity.getIntent(this, credentialsManager.getUserId(),
                    ProfileEvent.ProfileEventFrom.MENU.toString());
            startActivity(profile);
        }
    }

    @Override
    public void onNavigationPanelSettingsClick() {
        soundManager.play(SoundManager.S_ROUND_SCORE);
        startActivity(SettingsActivity.createIntent(this));
    }

    @Override
    public void onNavigationPanelShopClick() {
        // Unlike the other panel clicks, this one plays no sound.
        startActivity(ShopActivity.createIntent(this));
    }

    @Override
    public void onNavigationPanelSuggestQuestionClick() {
    }

    @Override
    public void onNavigationPanelAchievementsQuestionClick() {
    }

    @Override
    public void onNavigationPanelQuestionsFactoryClick() {
    }

    @Override
    public void onFriendsPanelChatClick(UserDTO user) {
        soundManager.play(SoundManager.S_ROUND_SCORE);
        // The extra from_panel is set on top of the intent's own arguments, marking that the chat
        // was opened from the friends panel.
        Intent chat = ChatActivity.getIntent(this, user.getId(), user.getName(), true, ChatEvent.ChatEventFrom.CHAT_HEADER);
        chat.putExtra("from_panel", true);
        startActivity(chat);
    }

    @Override
    public void onFriendsPanelUserClick(UserDTO user) {
        soundManager.play(SoundManager.S_ROUND_SCORE);
        Intent profile = ProfileActivity.getIntent(this, user.getId(),
                ProfileEvent.ProfileEventFrom.MESSAGING_PANEL.toString(), true);
        startActivity(profile);
    }

    @Override
    public void onFriendsPanelPlayClick(final UserDTO user) {
        NewGameDTO dto = new NewGameDTO();
        Opponent opponent = new Opponent();
        opponent.setUserId(user.getId());
        opponent.setUsername(user.getName());
        dto.setOpponent(opponent);
        // The new game uses the device locale's language. The analytics event is tagged right
        // after the task starts and before the server answers, so it is recorded even when
        // creation then fails.
        dto.setLanguage(Language.get(Locale.getDefault().getLanguage()));
        createNewGameTask(dto);
        GameCreatedEvent ev = new GameCreatedEvent();
        ev.setLang(dto.getLanguage().toString());
        ev.setOpponent("mp_swipe");
        mAnalyticsLogger.tagEvent(ev);

    }


    /**
     * Calls dataSource.createGame on a background thread for the signed-in user; the loading text
     * is handed to the task. Errors go to onException and the new game goes to onPostExecute, both
     * on the host activity.
     */
    private void createNewGameTask(final NewGameDTO dto) {
        String loading = getResources().getString(R.string.loading);
        new AuthDialogErrorManagedAsyncTask<DashboardActivity, Game>(loading) {

            @Override
            public Game doInBackground() {
                return dataSource.createGame(credentialsManager
                        .getUserId(), dto);
            }

            @Override
            protected void onException(DashboardActivity currentHost,
                                       Exception exception) {
                if (exception instanceof BaseAPIException) {
                    BaseAPIException baseException = (BaseAPIException) exception;
                    // Code 406 gets its own dialog that names the opponent. setShowError(false) is
                    // called before super.onException, so the base handling sees the flag already
                    // changed. Every other exception reaches the base class unchanged.
                    if (baseException.getCode() == 406) {
                        String titleStr = DashboardActivity.this.getResources().getString(R.string.opponent_plays_with_friends_only_title);
                        String messageStr = DashboardActivity.this.getResources().getString(R.string.opponent_plays_with_friends_only_desc, dto.getOpponent().getName());
                        String okStr = DashboardActivity.this.getResources().getString(R.string.accept);
                        AcceptDialogFragment acceptDialog = AcceptDialogFragment.newFragment(titleStr, messageStr, okStr, null);
                        acceptDialog.show(DashboardActivity.this.getSupportFragmentManager(), "new_app_user_dialog");
                        setShowError(false);
                    }
                }
                super.onException(currentHost, exception);
            }


            @Override
            protected void onPostExecute(DashboardActivity currentHost,
                                         Game game) {
                super.onPostExecute(currentHost, game);
                // On success the new game is handed to the power-ups screen and this dashboard
                // finishes, so pressing back there does not return here.
                Intent i = PowerUpsActivity.getIntent(getActivity());
                Bundle b = new Bundle();
                b.putSerializable("game", game);
                i.putExtras(b);
                currentHost.startActivity(i);
                currentHost.finish();
            }

        }.execute(this);
    }

    @Override
    public void onFriendsPanelDeleteClick(final UserDTO user) {
        // Tags analytics, calls deleteChatHeader for the user and clears that user's local chat
        // history, all off the UI thread. The panel's in-memory list and its view change only in
        // onPostExecute, after doInBackground has finished.
        new AuthDialogErrorManagedAsyncTask<FragmentActivity, Void>() {

            @Override
            public Object doInBackground() throws Exception {
                ChatDeleteAllEvent ev = new ChatDeleteAllEvent();
                ev.setFrom("mp_swipe");
                mAnalyticsLogger.tagEvent(ev);
                mCommonDataSource.deleteChatHeader(user.getId());
                mChatDataSource.clearChatHistory(user.getId().longValue());
                return null;
            }

            @Override
            protected void onPostExecute(FragmentActivity currentHost, Void result) {
                super.onPostExecute(currentHost, result);
                mFriendsPanelDataManager.removeChatHeader(user.getId());
                mSlidingMenusHelper.updateRightPanelContent();
            }
        }.execute(this);
    }

    @Override
    public void onNavigationPanelInboxClick() {
    }

    @Override
    public void onNavigationPanelMyTeamClick() {
    }

    @Override
    public boolean showNewSticker(NavigationPanelItem navigationPanelItem) {
        // No navigation item shows a new sticker or a counter from this screen.
        return false;
    }

    @Override
    public int getItemCounter(NavigationPanelItem navigationPanelItem) {
        return 0;
    }

    @Override
    public void onResumeFragment() {
        // Called when the fragment resumes. The panels refresh only while a user is signed in.
        if (credentialsManager.isUserSignedIn()) {
            mSlidingMenusHelper.refreshPanels();
        }
    }

    @Override
    public void onAccept(Bundle info) {
        // Only the exit dialog's bundle, with DIALOG_KEY equal to EXIT_DIALOG, leaves the screen.
        // It calls super.onBackPressed directly, because this class's own override would show the
        // dialog again.
        if (info != null && info.containsKey(DIALOG_KEY) && info.getInt(DIALOG_KEY) == EXIT_DIALOG) {
            super.onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        // Back is handled step by step: an open right panel closes first, then a pending
        // resignable view is dismissed, and only then does the exit confirmation appear. An open
        // left panel is not checked here.
        if (mSlidingMenusHelper.isRightPanelOpen()) {
            mSlidingMenusHelper.hidePanels();
        } else if (ResignableViewHelper.getResignableView() != null) {
            ResignableViewHelper.resignView();
        } else {
            Bundle b = new Bundle();
            b.putInt(DIALOG_KEY, EXIT_DIALOG);
            AcceptCancelDialogFragment exitDialog = AcceptCancelDialogFragment.newFragment(getResources().getString(R.string.confirm_exit_app)
                    , getResources().getString(R.string.yes), getResources().getString(R.string.no), b);
            exitDialog.show(getSupportFragmentManager(),"exit_dialog_tag");
        }

    }

    @Override
    public void onNavigationPanelFindOpponentsClick() {
        // Starts the generated SuggestedActivity_ class, which is the one that carries that
        // screen's generated setup.
        Intent i = new Intent(this, SuggestedActivity_.class);
        startActivity(i);
    }

    @Override
    public void onNavigationPanelRateQuestionClick() {
    }

    @Override
    public void onNavigationPanelRankingsClick() {

    }
}
