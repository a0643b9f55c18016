/*
 * Hosts the tabbed dashboard fragment and turns callbacks from the dashboard, side menu, friend
 * and chat lists and dialogs into starts of other activities. onCreate counts a launch,
 * initializes login, marks the app active, syncs data and then handles the launch intent;
 * onNewIntent sends later intents through the same handleIntent dispatch. Listeners are attached
 * in onStart and removed in onStop, and every resume clears game notifications and reloads
 * dashboard data. Game loads and rematches run on BackgroundTask callbacks that end in the
 * new-game screen or the mini new-game dialog, and confirm or choice results come back through
 * onConfirm and onChoice keyed by the args they were shown with.
 */
package com.drabenex.wordcrack.dashboard.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.drabenex.R;
import com.drabenex.gamescommon.AppConfig;
import com.drabenex.gamescommon.analytics.ChatEntry;
import com.drabenex.gamescommon.analytics.ProfileEntry;
import com.drabenex.gamescommon.datasource.Cache;
import com.drabenex.gamescommon.datasource.DataManager;
import com.drabenex.gamescommon.datasource.NotificationRepository;
import com.drabenex.gamescommon.dashboard.tabs.TabsNavigator;
import com.drabenex.gamescommon.friends.ProfileNavigator;
import com.drabenex.gamescommon.friends.UserActions;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.LoginManager;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.login.ui.LoginFragment;
import com.drabenex.gamescommon.menu.manager.MenuManager;
import com.drabenex.gamescommon.shop.ShopObserver;
import com.drabenex.chat.manager.ChatManager;
import com.drabenex.chat.legacy.ui.ChatListFragment;
import com.drabenex.tools.lifecycle.LifecycleTracker;
import com.drabenex.tools.task.BackgroundTask;
import com.drabenex.tools.navigation.BaseFragmentActivity;
import com.drabenex.tools.social.facebook.CoverLoader;
import com.drabenex.tools.widget.dialog.ChoiceDialog;
import com.drabenex.tools.widget.dialog.ConfirmDialog;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.WordCrackLoginActivity;
import com.drabenex.wordcrack.chat.ChatActivity;
import com.drabenex.wordcrack.service.GameService;
import com.drabenex.wordcrack.dashboard.Dashboard;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.dialogs.PendingApprovalDialog;
import com.drabenex.wordcrack.messages.PendingMessage;
import com.drabenex.wordcrack.game.GameActivity;
import com.drabenex.wordcrack.game.MiniNewGameDialog;
import com.drabenex.wordcrack.help.HelpActivity;
import com.drabenex.wordcrack.common.AppState;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;
import com.drabenex.wordcrack.menu.NewGameActivity;
import com.drabenex.wordcrack.menu.PowerUpsActivity;
import com.drabenex.wordcrack.menu.ProfileActivity;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.rateApp.AppRater;
import com.drabenex.wordcrack.settings.SettingsActivity;
import com.drabenex.wordcrack.shop.ShopActivity;
import com.drabenex.wordcrack.tutorial.TutorialActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class DashboardTabsActivity extends BaseFragmentActivity implements ChatListFragment.Listener, UserActions.Listener,
        MenuManager.Listener, ConfirmDialog.Listener, ChoiceDialog.Listener, Dashboard.Listener, TabsFragment.Listener,
        MiniNewGameDialog.Listener {
    /**
     * Request code for the login screen; it is also stored as the value of the "go_to_login"
     * extra, though handleIntent only checks that the key is present.
     */
    protected static final int   REQUEST_CODE_LOGIN_SCREEN        = 56446;
    /**
     * Put into the pending-approval dialog's args so onConfirm and onChoice can tell its results
     * apart from the exit confirmation, which uses "dialog_key" instead.
     */
    private static final int     REQUEST_CODE_PENDING_MY_APPROVAL = 3;
    /**
     * Any non-null char sequence under this extra key makes handleIntent forward the whole
     * intent's extras to the new-game screen.
     */
    private static final String  DEST_FRAGMENT                    = "DEST_FRAGMENT";
    /**
     * These collaborators stay null until DashboardTabsActivity_.injectFields assigns them, which
     * happens just before super.onCreate, so none of them can be used from a constructor or field
     * initializer.
     */
    protected TabsNavigator     tabsNavigator;
    protected MenuManager       menuManager;
    protected LifecycleTracker  eventBus;
    protected ShopObserver      shopListener;
    protected LoginManager      loginManager;
    protected LoginDataSource   loginDataSource;
    protected CoverLoader       facebookHelper;
    protected NotificationRepository  notificationDataSource;
    protected ChatManager       chatManager;
    protected DataManager       dataManager;
    protected Cache             cache;
    protected ProfileNavigator  facebookUserResolver;
    protected AnalyticsEvent    tracker;
    protected GameService       gameRepository;
    AppConfig appConfig;

    /**
     * The intent targets DashboardTabsActivity_, so the subclass that fills in the fields above is
     * the one that runs; FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing dashboard in
     * the task.
     */
    public static Intent createIntent(final Context context) {
        return (new Intent(context, DashboardTabsActivity_.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * setFlags replaces rather than adds, so the flags stay exactly FLAG_ACTIVITY_CLEAR_TOP; the
     * added extra makes handleIntent log out and show the login screen.
     */
    public static Intent createLoginIntent(final Context context) {
        return createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .putExtra("go_to_login", REQUEST_CODE_LOGIN_SCREEN);
    }

    @Override
    protected Fragment createFragment() {
        return DashboardTabsFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRater.incrementLaunchCount(DashboardTabsActivity.this);
        // Login is initialized before the data sync, and handleIntent runs last, so a logout or
        // chat request in the launch intent is handled after both have started.
        loginManager.initialize();
        // Stays true until onDestroy resets it.
        AppState.active = true;
        dataManager.sync();
        handleIntent(getIntent());
    }

    @Override
    protected void onStart() {
        // Each registration here has a matching removal in onStop, so the event bus, shop and menu
        // reach this activity only between onStart and onStop.
        eventBus.register(this);
        shopListener.addListener(this);
        menuManager.addListener(this);
        menuManager.attach(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        eventBus.unregister(this);
        shopListener.removeListener(this);
        menuManager.removeListener(this);
        menuManager.detach(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AppState.active = false;
        super.onDestroy();
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The home (up) arrow goes through onBackPressed so it gets the same fragment, pending-message
     * and exit-dialog handling as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean consumed = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Only the first matching branch runs, in this order: DEST_FRAGMENT, go_to_login, a positive
     * pending-approval game id, all three rematch keys, then a positive go_to_chat id; an intent
     * holding both go_to_login and go_to_chat only logs out.
     */
    private void handleIntent(Intent intent) {
        if ((intent != null) && (intent.getExtras() != null)) {
            if (intent.getExtras().getCharSequence(DEST_FRAGMENT) != null) {
                // All extras, DEST_FRAGMENT included, are copied onto the new-game intent.
                Intent newGameIntent = NewGameActivity.newIntent(this.getApplicationContext());
                newGameIntent.putExtras(intent.getExtras());
                startActivity(newGameIntent);
            } else if (intent.getExtras().containsKey("go_to_login")) {
                // Logout clears chat, menu state and the cached profile before the login screen
                // opens for a result; onActivityResult finishes the dashboard unless that result
                // is RESULT_OK.
                loginManager.logout(this);
                chatManager.clear();
                menuManager.reset();
                cache.remove("profile_key");
                startActivityForResult(WordCrackLoginActivity.createIntent(this), REQUEST_CODE_LOGIN_SCREEN);
            } else if (intent.getExtras().containsKey("pending_my_approval_game_id")
                    && (intent.getExtras().getLong("pending_my_approval_game_id") > 0)) {
                showPendingApprovalDialog(intent.getExtras().getLong("pending_my_approval_game_id"));
            } else if (intent.getExtras().containsKey("rematch_user_id") && intent.getExtras().containsKey("rematch_user_name")
                    && intent.getExtras().containsKey("rematch_game_id")) {
                // Only the id and name are known here; openRematch fetches the full opponent by
                // this id, and the language comes from the device's default locale.
                long userId = intent.getExtras().getLong("rematch_user_id");
                String userName = intent.getExtras().getString("rematch_user_name");
                long gameId = intent.getExtras().getLong("rematch_game_id");
                MixUserDTO userDTO = new MixUserDTO();
                userDTO.setId(userId);
                userDTO.setUsername(userName);
                openRematch(gameId, Language.get(Locale.getDefault().getLanguage()), userDTO);
            } else if (intent.getExtras().containsKey("go_to_chat") && intent.getExtras().getLong("go_to_chat") > 0L) {
                // go_to_chat holds the partner's user id, while the name handed to the chat is
                // read from the "user_id" string extra.
                startActivity(ChatActivity.createIntentWithId(this, intent.getExtras().getLong("go_to_chat"),
                        intent.getExtras().getString("user_id"), false, ChatEntry.Source.NOTIFICATION));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifications are cleared and dashboard data reloaded on every resume, including returns
        // from screens started here.
        cleanNotifications();
        loadDashboardData();
    }

    private void loadDashboardData() {
        new BackgroundTask<FragmentActivity, Void>() {
            @Override
            public Void loadData() {
                // loadData returns null because the task has no result to deliver; only the
                // loading side effect matters.
                dataManager.load();
                return null;
            }
        }.execute(this);
    }

    @Override
    public void showPendingApprovalDialog(long gameId) {
        // The request code and game id in args come back in onConfirm or onChoice, which either
        // load the game or refresh its pending-approval state.
        Bundle args = new Bundle();
        args.putInt("request_code", REQUEST_CODE_PENDING_MY_APPROVAL);
        args.putLong("pending_my_approval_game_id", gameId);
        PendingApprovalDialog dialog = PendingApprovalDialog.newInstance(args);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login returns early, so facebookHelper never sees it; a failed or cancelled
        // login finishes the dashboard and still passes the result on to facebookHelper, as all
        // other request codes are.
        if (requestCode == REQUEST_CODE_LOGIN_SCREEN) {
            if (resultCode == RESULT_OK) {
                onLoginSuccess();
                return;
            } else {
                this.finish();
            }
        }
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back key is offered first to a BackKeyHandler fragment, then closes a MiniNewGameDialog,
     * then dismisses a pending message; otherwise it asks for exit confirmation, except on the
     * login fragment, where default back handling runs.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if ((fragment instanceof BackKeyHandler) && ((BackKeyHandler) fragment).handleBackKey()) {
            // do noting, fragment consume the back key
        } else {
            if (fragment instanceof MiniNewGameDialog) {
                super.onBackPressed();
            } else {
                if (PendingMessage.current() != null) {
                    PendingMessage.dismiss();
                } else {
                    if (!(fragment instanceof LoginFragment)) {
                        Bundle args = new Bundle();
                        // onConfirm checks dialog_key 1 to recognize this exit confirmation.
                        args.putInt("dialog_key", 1);
                        ConfirmDialog dialog = ConfirmDialog.newInstance(getResources().getString(R.string.confirm_exit_app),
                                getResources().getString(R.string.yes),
                                getResources().getString(R.string.no), args);
                        dialog.show(this.getSupportFragmentManager(), "exit_dialog_tag");
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    public void openNewGameWithLanguages(ArrayList<String> languages) {
        tracker.track(AnalyticsEvent.DASHBOARD_ACTION);
        Intent intent = NewGameActivity.newIntent(this);
        // With null languages a fixed list of 15 language codes is offered instead.
        if (languages != null) {
            intent.putExtra("AVAILABLE_LANGUAGES", languages);
        } else {
            String[] stringLanguages = new String[] { "ES", "EN", "FR", "IT", "CA", "PT-BR", "DE", "GA", "RU", "EU", "PT", "NW", "EN-UK", "SV", "NL" };
            intent.putExtra("AVAILABLE_LANGUAGES", new ArrayList<String>(Arrays.asList(stringLanguages)));
        }
        startActivity(intent);
    }

    /**
     * Chat notifications are not cleared here; ChatActivity clears them for its own partner on
     * resume.
     */
    private void cleanNotifications() {
        notificationDataSource.clearNotifications(WordCrackConstants.NOTIFICATION_GAME_ID);
        notificationDataSource.clearNotifications(WordCrackConstants.NOTIFICATION_NEW_APP_ID);
        notificationDataSource.clearNotifications(WordCrackConstants.NOTIFICATION_INACTIVE_ID);
        notificationDataSource.clearNotifications(WordCrackConstants.NOTIFICATION_NEW_APP_ID);
    }

    @Override
    public void openShop() {
        tracker.track(AnalyticsEvent.DASHBOARD_ACTION);
        startActivity(ShopActivity.createIntent(DashboardTabsActivity.this));
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * The game travels as a Serializable "game" extra; loadGameAndOpen reaches here once the game
     * has been fetched.
     */
    public void openNewGame(Game game) {
    	tracker.track(AnalyticsEvent.DASHBOARD_ACTION);
        Intent intent = NewGameActivity.newIntent(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game", game);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openSavedGame(long gameId) {
        tracker.track(AnalyticsEvent.DASHBOARD_ACTION);
        Intent intent = GameActivity.createIntent(this);
        intent.putExtra("game_id", gameId);
        // is_saved_game tells GameActivity to reopen the saved game with this id.
        intent.putExtra("is_saved_game", true);
        startActivity(intent);
    }

    @Override
    public void openTutorial() {
        Intent intent = TutorialActivity.createIntent(this);
        intent.putExtra(TutorialActivity.firstTimeExtra, true);
        startActivity(intent);
    }

    @Override
    public void onFriendsEmpty() {
    }

    /**
     * The tag check keeps at most one mini new-game dialog open; dismissMiniNewGame looks it up by
     * the same tag.
     */
    @Override
    public void onUserChallenge(UserDTO userDTO) {
        if (getSupportFragmentManager().findFragmentByTag("fragment_mini_new_game") == null) {
            Fragment fragment = MiniNewGameDialog.newInstance(userDTO);
            // A dialog fragment: shown as its dialog, which its view setup needs.
            ((MiniNewGameDialog) fragment).show(getSupportFragmentManager(), "fragment_mini_new_game");
        }
    }

    /**
     * A user with an id opens a chat at once; one with only a Facebook id is first resolved
     * through facebookUserResolver, and the chat starts in the callback; a user with neither does
     * nothing.
     */
    @Override
    public void onUserChat(UserDTO userDTO) {
        if (userDTO.getId() != null) {
            Intent intent = ChatActivity.createIntentWithUser(this, userDTO, false, ChatEntry.Source.FRIEND_LIST);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(userDTO.getFacebook_id())) {
            facebookUserResolver.resolve(this, userDTO.getFacebook_id(), new ProfileNavigator.Callback() {
                @Override
                public void onUserResolved(FragmentActivity context, UserDTO user) {
                    Intent intent = ChatActivity.createIntentWithUser(context, user, false, ChatEntry.Source.FRIEND_LIST);
                    DashboardTabsActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Same id-or-Facebook-id resolution as onUserChat, ending on the profile screen instead of a
     * chat.
     */
    @Override
    public void onUserSelected(UserDTO userDTO) {
        if (userDTO.getId() != null) {
            startActivity(ProfileActivity.newIntentForUser(this, userDTO, ProfileEntry.Screen.FRIENDS_LIST.toString()));
        } else if (!TextUtils.isEmpty(userDTO.getFacebook_id())) {
            facebookUserResolver.resolve(this, userDTO.getFacebook_id(), new ProfileNavigator.Callback() {
                @Override
                public void onUserResolved(FragmentActivity context, UserDTO user) {
                    DashboardTabsActivity.this.startActivity(ProfileActivity.newIntentForUser(context, user, ProfileEntry.Screen.FRIENDS_LIST.toString()));
                }
            });
        }
    }

    @Override
    public void onOpenLeftPanel() {
        menuManager.show();
    }

    @Override
    public void onOpenRightPanel() {
        openNewConversation();
    }

    @Override
    public void openShopFromMenu() {
        tracker.track(AnalyticsEvent.DASHBOARD_ACTION);
        startActivity(ShopActivity.createIntent(DashboardTabsActivity.this));
    }

    @Override
    public void openMyProfile() {
        startActivity(ProfileActivity.newIntentForUserId(DashboardTabsActivity.this, loginDataSource.getUserId(), ProfileEntry.Screen.DASHBOARD.toString()));
    }

    @Override
    public void openHelp() {
        Intent intent = HelpActivity.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void openSettings() {
        startActivity(SettingsActivity.createIntent(DashboardTabsActivity.this));
    }

    @Override
    public void openChatFromList(final UserDTO userChatVO) {
        startActivity(ChatActivity.createIntentWithUser(this, userChatVO, false, ChatEntry.Source.CHAT_LIST));
    }

    @Override
    public void openNewConversation() {
        startActivity(NewConversationActivity_.createIntent(this));
    }

    @Override
    public void openProfileFromDashboard(UserDTO user) {
        startActivity(ProfileActivity.newIntentForUser(this, user, ProfileEntry.Screen.DASHBOARD.toString()));
    }

    @Override
    public void openPowerUps(final Game game) {
        // The mini new-game dialog is removed first so it is gone when the user returns from the
        // power-ups screen.
        dismissMiniNewGame();

        Intent intent = PowerUpsActivity.newIntent(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("game", game);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void dismissMiniNewGame() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment_mini_new_game");
        if (fragment != null) {
            removeFragment(fragment);
            // Running pending transactions makes the removal take effect now, so a following tag
            // lookup in onUserChallenge no longer finds the dialog.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * dialog_key 1 is the exit confirmation, which calls super.onBackPressed to skip this class's
     * back handling that would only show the dialog again; a pending-approval confirm loads and
     * opens that game; null args are ignored.
     */
    @Override
    public void onConfirm(Bundle args) {
        if (args != null) {
            if (args.containsKey("dialog_key") && (args.getInt("dialog_key") == 1)) {
                super.onBackPressed();
            } else if (args.getInt("request_code") == REQUEST_CODE_PENDING_MY_APPROVAL) {
                loadGameAndOpen(args.getLong("pending_my_approval_game_id"));
            }
        }
    }

    /**
     * Fetches the opponent's full user for the current login user; success shows the mini new-game
     * dialog through onUserChallenge, while an error finishes the context the task ran with, which
     * is this dashboard.
     */
    public void openRematch(final long gameId, final Language language, final MixUserDTO opponent) {

        new BackgroundTask<FragmentActivity, UserDTO>(null) {

            @Override
            public UserDTO loadData() {
                return gameRepository.findUser(loginDataSource.getUserId(), opponent.getId());
            }

            @Override
            protected void onError(FragmentActivity context, Exception error) {
                super.onError(context, error);
                context.finish();
            }

            @Override
            protected void onSuccess(FragmentActivity context, UserDTO user) {
                super.onSuccess(context, user);
                onUserChallenge(user);
            }

        }.execute(this);
    }

    public void loadGameAndOpen(final long gameId) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        // The dialog is shown before the task starts; onSuccess then opens the new-game screen
        // with the loaded game.
        loadingDialog.show();
        // If execute returns false, the loading dialog is closed below; otherwise onSuccess or
        // onError closes it.
        boolean dismiss = !new BackgroundTask<FragmentActivity, Game>(null) {

            @Override
            public Game loadData() {
                return gameRepository.findGame(loginDataSource.getUserId(), gameId);
            }

            @Override
            protected void onSuccess(FragmentActivity context, Game game) {
                loadingDialog.dismiss();
                openNewGame(game);
            }

            @Override
            protected void onError(FragmentActivity context, Exception error) {
                loadingDialog.dismiss();
                super.onError(context, error);
            }

        }.execute(this);
        if (dismiss && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only the id of the passed game is used; the game is loaded again before opening.
     */
    @Override
    public void openGame(Game game) {
        loadGameAndOpen(game.getId());
    }

    @Override
    public void updateChatTab() {
        // The chat tab's badge shows the menu manager's chat count.
        tabsNavigator.setBadge("CHAT", menuManager.getChatCount());
    }

    @Override
    public void onChoice(Bundle args) {
        // Choosing in the pending-approval dialog refreshes that game's pending state on the
        // dashboard instead of opening it.
        if ((args != null) && (args.getInt("request_code") == REQUEST_CODE_PENDING_MY_APPROVAL)) {
            refreshPendingApproval(args.getLong("pending_my_approval_game_id"));
        }
    }

    public void refreshPendingApproval(long gameId) {
        // Casts the current fragment to DashboardTabsFragment, the type createFragment returns;
        // the refresh is skipped when it has no dashboard.
        Dashboard dashboard = ((DashboardTabsFragment) getCurrentFragment()).getDashboard();
        if (dashboard != null) {
            dashboard.refreshPendingApproval(gameId);
        }
    }

    @Override
    public int getScreenId() {
        return 1020;
    }
}
