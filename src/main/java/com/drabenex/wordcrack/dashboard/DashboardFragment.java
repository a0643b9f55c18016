/*
 * Shows the player's games in a pull-to-refresh list under a header with coins, menu and friends
 * buttons, and keeps that list in step with the server through background tasks. A load fetches
 * the signed-in user's dashboard, then rebuilds the list adapter and pushes coins, available
 * languages, app config, unread chat counts and the server clock offset to shared objects. The
 * first load after each resume can instead send the player to the tutorial. Confirmations for
 * deleting finished games, resigning and answering an invitation go through dialogs whose argument
 * bundle carries a request code, which onAccept and onCancel dispatch on, and most server changes
 * end by reloading the list. Moving to other screens goes through the host's Callbacks, and the
 * loading dialog only exists after onResume has run on a supported device.
 */
package com.drabenex.wordcrack.dashboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.gamescommon.DrabenexGamesApplication;
import com.drabenex.gamescommon.GameLanguagesManager;
import com.drabenex.gamescommon.analyticsevent.ChatEvent;
import com.drabenex.gamescommon.analyticsevent.ProfileEvent;
import com.drabenex.gamescommon.analyticsevent.SuggestedFacebookEvent;
import com.drabenex.gamescommon.config.CommonAppData;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.datasource.DtoPersistanceManager;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.FriendsPanelDataManager;
import com.drabenex.gamescommon.notification.INotificationListener;
import com.drabenex.gamescommon.notification.NotificationListenerBinder;
import com.drabenex.gamescommon.social.FacebookActions;
import com.drabenex.gamescommon.task.FacebookAsyncTask;
import com.drabenex.gamescommon.version.VersionManager;
import com.drabenex.tools.api.exception.BaseAPIException;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.logging.event.BaseAnalyticsEvent;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.staticconfiguration.StaticConfiguration;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.utils.DateUtils;
import com.drabenex.tools.utils.ServerUtils;
import com.drabenex.tools.utils.ViewUtils;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;
import com.drabenex.tools.widget.dialog.AcceptDialogFragment;
import com.drabenex.utils.Logger;
import com.drabenex.utils.Utils;
import com.drabenex.wordcrack.chat.ChatActivity;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dialog.AcceptInvitationDialog;
import com.drabenex.wordcrack.dialog.DeviceNotSupportedDialog;
import com.drabenex.wordcrack.dashboard.tabs.BackKeyHandler;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.dto.OpponentListDTO;
import com.drabenex.wordcrack.helper.ResignableViewHelper;
import com.drabenex.wordcrack.localytics.GameActionEvent;
import com.drabenex.wordcrack.localytics.GameCreatedEvent;
import com.drabenex.wordcrack.localytics.GameEndedEvent;
import com.drabenex.wordcrack.localytics.ShopEvent;
import com.drabenex.wordcrack.menu.PowerUpsActivity;
import com.drabenex.wordcrack.menu.ProfileActivity;
import com.drabenex.wordcrack.model.Dashboard;
import com.drabenex.wordcrack.model.EndedReason;
import com.drabenex.wordcrack.model.EndedStatus;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.GameStatus;
import com.drabenex.wordcrack.model.Opponent;
import com.drabenex.wordcrack.model.Owner;
import com.drabenex.wordcrack.utils.sounds.SoundManager;
import com.drabenex.wordcrack.view.HeaderView;
import com.drabenex.wordcrack.view.MultipleFlagsView;
import com.drabenex.wordcrack.view.RefreshableListAdapter;
import com.drabenex.wordcrack.view.RefreshableListView;
import com.drabenex.wordcrack.view.ShopHeaderView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.andengine.AndEngine;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.apache.http.impl.cookie.DateParseException;

@EFragment
public class DashboardFragment extends NavigationFragment<DashboardFragment.Callbacks> implements com.drabenex.wordcrack.dashboard.Dashboard, BackKeyHandler, DashboardCallbacks, AcceptCancelDialogFragment.IDialogOnAcceptCancelListener, INotificationListener, FriendsPanelDataManager.FriendsPanelDataListener {

    /**
     * Preference key, in the "loginPrefernces" file, for the time of the previous onCreate in
     * epoch milliseconds.
     */
    private static final String LAST_LOGIN = "lastlogin";
    /**
     * Bundle key for which confirmation a dialog answers: 1 is delete all finished games, 2 is
     * resign and 3 is a pending invitation. onAccept also acts on 10, which no method here puts.
     */
    private static final String REQUEST_CODE = "request_code";
    /**
     * Bundle key for the game id carried by the resign confirmation (request code 2).
     */
    private static final String RESIGN_GAME_ID = "resign_game_id";
    /**
     * Bundle key for the game id carried by the invitation dialog (request code 3).
     */
    private static final String PENDING_MY_APPROVAL_GAME_ID = "pending_my_approval_game_id";
    /**
     * 14 × 24 × 60 × 60 × 1000 = 1,209,600,000 ms. A player whose previous launch falls within
     * this window, and whose dashboard total is non-zero, skips the tutorial.
     */
    private static final long FOURTEEN_DAYS = 1209600000l;

    /**
     * Static, so it holds for as long as the process lives, across fragment instances. Once it is
     * true, initialBackgroundTask always shows the dashboard, whatever the login age or total.
     */
    private static boolean tutorialWasOpen = false;

    @Bean
    AngryMixDataSource dataSource;

    @Bean
    CredentialsManager credentialsManager;

    @Bean
    ErrorMapper errors;

    @Bean
    SoundManager soundManager;

    @Bean
    FacebookManager facebookManager;

    @Bean
    NotificationListenerBinder notificationBinder;

    @Bean
    FriendsPanelDataManager mFriendsPanelDataManager;

    @Bean
    Owner owner;

    @Bean
    VersionManager mVersionManager;

    @Bean
    LoginDataSource loginDataSource;

    @Bean
    AnalyticsLogger mAnalyticsLogger;

    @Bean
    CommonAppData mCommonAppData;

    @Bean
    CommonDataSource mCommonDataSource;

    @Bean
    FacebookActions mFacebookActions;

    @Bean
    DtoPersistanceManager mDtoPersistanceManager;

    @Bean
    GameLanguagesManager mLanguagesManager;

    private ShopHeaderView shopHeader;
    private RefreshableListView listView;
    /**
     * Created anew in each onResume on a supported device. Every method that calls show() on it
     * relies on that resume having happened first.
     */
    private LoadingDialog loadingDialog;
    private HeaderView headerView;
    private View view;
    /**
     * Previous launch time read in onCreate. It is 0 when nothing was stored, which makes the
     * fourteen-day test fail and leads to the tutorial.
     */
    private long savedDate;
    /**
     * Time taken in onCreate. It is both compared with savedDate and written back as the next
     * launch's savedDate.
     */
    private long fechaActual;
    private AcceptInvitationDialog acceptInvitationDialog;
    /**
     * Replaced by every successful load and set to null in onStop. Each new instance needs
     * newGameListener added again.
     */
    private RefreshableListAdapter adapter;
    private Game game;
    /**
     * Languages reported by the last dashboard load and handed to onNewGame. It stays null until a
     * load assigns it.
     */
    private ArrayList<String> availableLanguages;

    /**
     * Instantiates the generated subclass. It retains the instance, so a configuration change
     * keeps the same object and its fields and does not call onCreate again.
     */
    public static Fragment getNewFragment(){
        Fragment fr = new DashboardFragment_();
        fr.setRetainInstance(true);
        return fr;
    }

    /**
     * Navigation the host activity performs for this fragment. Everything that leaves the
     * dashboard goes through mCallbacks rather than starting screens directly, except profile,
     * chat, power-ups after a rematch, and other-game launches.
     */
    public interface Callbacks {
        public void onGoToSavedGame(long gameId);
        public void onGoToGameScore(Game game);
        public void onNewGame(ArrayList<String> availableLanguages);
        public void onNavigationPanelRateQuestionClick();
        public void onResumeFragment();
        public void onGoToShop();
        public void onGoTutorial();
        public void onOpenLeftPanel();
        public void onOpenRightPanel();
        public void onGoToPowerUps(Game game);
        public void onDeviceNotSupported();
    }

    /**
     * Records this launch time and prepares an empty adapter before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored value must be read before it is overwritten. Otherwise savedDate would equal
        // fechaActual, and the fourteen-day test would always pass.
        SharedPreferences prefs = getActivity().getSharedPreferences("loginPrefernces", Activity.MODE_PRIVATE);
        savedDate = prefs.getLong(LAST_LOGIN, 0);
        Date now = new Date();
        fechaActual = now.getTime();
        // commit() writes synchronously, so the new time is stored even if the process ends soon
        // after.
        prefs.edit().putLong(LAST_LOGIN, fechaActual).commit();

        // Placeholder adapter with no games. It is not attached to the list here, and the first
        // load replaces it.
        adapter = new RefreshableListAdapter(getActivity(), new ArrayList(), this);
        adapter.addClickListener(newGameListener);
    }


    /**
     * Pairs with onStop. Unread-conversation updates reach OnUnreadConversationsUpdated only
     * between these two calls.
     */
    @Override
    public void onStart() {
        super.onStart();
        mFriendsPanelDataManager.registerActivity(getActivity());
        mFriendsPanelDataManager.addListener(this);
    }

    /**
     * Dismisses a visible loading dialog before pausing, because onResume will create a new one
     * and lose the reference to this one. The notification listener added in onResume is removed
     * here.
     */
    @Override
    public void onPause() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
        notificationBinder.removeListener(this);
    }

    /**
     * Releases the sound clips and the view's drawables once the fragment is finally destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        soundManager.releaseSounds();
        ViewUtils.unbindDrawables(view); //Libero memoria.
        System.gc();
    }

    /**
     * Detaches the list from its adapter and drops the adapter, so the next onResume starts from a
     * fresh load. onStop also unhooks the friends panel manager that onStart registered.
     */
    @Override
    public void onStop() {
        super.onStop();
        adapter = null;
        listView.setAdapter(adapter);
        System.gc();
        mFriendsPanelDataManager.unregisterActivity(getActivity());
        mFriendsPanelDataManager.removeListener(this);
    }

    /**
     * Each resume starts listening for pushes and, if the user is signed in, runs a full initial
     * load with the loading dialog.
     */
    @Override
    public void onResume() {
        super.onResume();

        notificationBinder.addListener(this);

        // On an unsupported device no load runs and loadingDialog is not recreated. Dismissing the
        // dialog hands control to the host.
        if (!AndEngine.isDeviceSupported()) {
            showDeviceNotSupportedDialog();
        } else {
            loadingDialog = new LoadingDialog(getActivity());

            if ((credentialsManager.isUserSignedIn())) {

                    initialBackgroundTask();

            }
        }

        // Stops a pull-to-refresh spinner that may have been left running when the fragment
        // paused.
        if (listView != null) {
            listView.completeRefreshing();
        }
        // The host is notified on every resume, supported or not.
        mCallbacks.onResumeFragment();
    }

    /**
     * Inflates the layout and wires the header buttons and pull-to-refresh. A pull reloads through
     * refreshBackgroundTask, which shows no loading dialog and never opens the tutorial.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dashboard_fragment_layout, container, false);

        listView = (RefreshableListView) view.findViewById(R.id.dashboard_refreshable_list_view);
        headerView = (HeaderView) view.findViewById(R.id.dashboard_header_view);
        headerView.setMenuAction(menuListener );
        headerView.setFriendsAction(friendsListener);

        shopHeader = (ShopHeaderView) view.findViewById(R.id.dashboard_shop_header);
        shopHeader.setShopAction(shopListener);

        listView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshableListView listView) {
                refreshBackgroundTask();
            }
        });

        return view;
    }

    /**
     * Returns an implementation in which every method is empty, so calls made through it have no
     * effect.
     */
    @Override
    public Callbacks getDummyCallbacks() {
        return new Callbacks() {
            @Override
            public void onGoToSavedGame(long gameId) {
            }

            @Override
            public void onGoToGameScore(Game game) {
            }

            @Override
            public void onNavigationPanelRateQuestionClick() {
            }

            @Override
            public void onNewGame(ArrayList<String> availableLanguages) {
            }

            @Override
            public void onResumeFragment() {
            }

            @Override
            public void onGoToShop() {

            }

            @Override
            public void onGoTutorial() {

            }

            @Override
            public void onOpenLeftPanel() {

            }

            @Override
            public void onOpenRightPanel() {

            }

            @Override
            public void onGoToPowerUps(Game game) {

            }

            @Override
            public void onDeviceNotSupported() {
                
            }
        };
    }

    /**
     * Reloads the dashboard for a pull-to-refresh, a push notification or an answered invitation.
     * Unlike initialBackgroundTask, it always applies the result and never checks for the
     * tutorial. It also reports the notification id to the app data.
     */
    private void refreshBackgroundTask() {

        boolean executed = new AuthDialogErrorManagedAsyncTask<DashboardFragment, Dashboard>(null) {

            @Override
            public Dashboard doInBackground() {
                Dashboard dashboard = dataSource.getDashboardByUserId((credentialsManager.getUserId()));
                return dashboard;
            }

            // On failure the spinner stops and the list gets a replacement adapter built without
            // games. The timestamp still moves to now.
            @Override
            protected void onException(DashboardFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                currentHost.listView.completeRefreshing();
                currentHost.adapter = new RefreshableListAdapter(getActivity(), true);
                currentHost.adapter.addClickListener(newGameListener);
                currentHost.listView.setAdapter(adapter);
                currentHost.listView.setLastUpdatedTimestamp(DateUtils.getFormatedDate());
            }

            @Override
            protected void onPostExecute(DashboardFragment currentHost, Dashboard result) {
                // A new adapter is built from the games, the suggested opponents, the Facebook id
                // and the Facebook sign-in state. The click listener must be added again because
                // it belongs to the old adapter.
                currentHost.adapter = new RefreshableListAdapter(currentHost.getActivity(), result.getGames(),
                        result.getSuggestedOpponents(), currentHost, credentialsManager.getFacebookId(),
                        facebookManager.isSignedIn());
                currentHost.adapter.addClickListener(newGameListener);
                currentHost.listView.setAdapter(adapter);
                currentHost.listView.completeRefreshing(DateUtils.getFormatedDate());

                // Coins go to both the header view and the shared Owner, so other screens read the
                // same balance.
                currentHost.shopHeader.setCurrentCoins(result.getCoins());
                currentHost.owner.setCoins(result.getCoins());
                currentHost.availableLanguages = result.getAvailableLanguages();
                mLanguagesManager.setAvailableLanguages(result.getAvailableLanguages());

                // App config and notification id are only forwarded when the server sent them.
                if (result.getAppConfig() != null){
                    mCommonAppData.registerAppConfig(result.getAppConfig());
                }

                if (result.getNotificationId() != null){
                    mCommonAppData.checkNotificationId(currentHost.getActivity().getApplicationContext(), result.getNotificationId());
                }

                // The last chat activity and the unread count are refreshed on every successful
                // load.
                currentHost.mCommonAppData.registerLastChatActivity(result.getLastChatActivity());
                currentHost.headerView.inDashboardMode(result.getUnreadConversations());


                // Parses the server time as month/day/year, 24-hour time and zone, then stores how
                // far it is from the local clock. If parsing fails, the error is logged and this
                // load leaves the offset untouched.
                try {
                    String serverTimeString = result.getCurrentDate();
                    Date date = org.apache.http.impl.cookie.DateUtils.parseDate(serverTimeString, new String[]{"MM/dd/yyyy HH:mm:ss z"});

                    ServerUtils.setServerToLocalTimeDiff(currentHost.getActivity(), date, new Date());
                }
                catch(DateParseException e)
                {
                    Logger.e("DashboardFragment", "Excepcion durante el seteo de diferencia de tiempo con el server", e);
                }

                // The base handler runs last, after all host fields have been updated.
                super.onPostExecute(currentHost, result);
            }
        }.execute(this);

        // If execute reports that the task did not start, the loading dialog and the spinner are
        // cleared here, since no callback will clear them.
        if (!executed) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            listView.completeRefreshing();

        }

    }

    /**
     * Full load used on resume and after delete, resign or reject succeeds. It shows the loading
     * dialog, then either fills the dashboard or sends the player to the tutorial. App config,
     * chat data and the server clock offset are applied in both cases.
     */
    private void initialBackgroundTask() {

        loadingDialog.show();

        boolean executed = new AuthDialogErrorManagedAsyncTask<DashboardFragment, Dashboard>(null) {

            @Override
            public Dashboard doInBackground() {
                Dashboard dashboard = dataSource.getDashboardByUserId((credentialsManager.getUserId()));
                return dashboard;
            }

            @Override
            protected void onException(DashboardFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                // Failure gives the list a replacement adapter without games and closes the dialog
                // shown at the start of the method.
                currentHost.adapter = new RefreshableListAdapter(getActivity(), true);
                currentHost.adapter.addClickListener(newGameListener);
                currentHost.listView.setAdapter(adapter);
                currentHost.loadingDialog.dismiss();
                currentHost.listView.setLastUpdatedTimestamp(DateUtils.getFormatedDate());
            }

            @Override
            protected void onPostExecute(DashboardFragment currentHost, Dashboard result) {
                // A null result skips all updates and only closes the loading dialog below.
                if (result != null) {
                    // Dashboard when the previous launch is within fourteen days and the total is
                    // non-zero, or when the tutorial was already shown. Example: a previous launch
                    // 10 days ago with total 3 gives the dashboard. A first launch has savedDate
                    // 0, so 0 + 1,209,600,000 is far below the current time and the tutorial
                    // opens.
                    if ((((currentHost.savedDate + FOURTEEN_DAYS) >= currentHost.fechaActual) && (result.getTotal() != 0)) || tutorialWasOpen ) {

                        // The version check only runs in the dashboard branch, so the tutorial
                        // path skips it.
                        mVersionManager.checkVersionUpdate(result.getVersionStatus().toString(),getActivity());

                        currentHost.adapter = new RefreshableListAdapter(currentHost.getActivity(), result.getGames(),
                                result.getSuggestedOpponents(), currentHost, credentialsManager.getFacebookId(),
                                facebookManager.isSignedIn());
                        currentHost.adapter.addClickListener(newGameListener);
                        currentHost.listView.setAdapter(adapter);
                        currentHost.listView.setLastUpdatedTimestamp(DateUtils.getFormatedDate());

                        currentHost.shopHeader.setCurrentCoins(result.getCoins());
                        currentHost.owner.setCoins(result.getCoins());
                        currentHost.availableLanguages = result.getAvailableLanguages();
                        mLanguagesManager.setAvailableLanguages(result.getAvailableLanguages());
                    }
                    else{
                        // The flag is set before leaving, so the load after the player returns
                        // shows the dashboard instead of the tutorial again.
                        tutorialWasOpen = true;
                        mCallbacks.onGoTutorial();
                    }

                    // Applied whether the dashboard or the tutorial was chosen.
                    if (result.getAppConfig() != null) {
                        currentHost.mCommonAppData.registerAppConfig(result.getAppConfig());
                    }

                    currentHost.mCommonAppData.registerLastChatActivity(result.getLastChatActivity());
                    currentHost.headerView.inDashboardMode(result.getUnreadConversations());


                    try {
                        String serverTimeString = result.getCurrentDate();
                        Date date = org.apache.http.impl.cookie.DateUtils.parseDate(serverTimeString, new String[]{"MM/dd/yyyy HH:mm:ss z"});

                        ServerUtils.setServerToLocalTimeDiff(currentHost.getActivity(), date, new Date());
                    }
                    catch(DateParseException e)
                    {
                        Logger.e("DashboardFragment", "Excepcion durante el seteo de diferencia de tiempo con el server", e);
                    }
                }

                // Dismissed on every completion path, including a null result.
                currentHost.loadingDialog.dismiss();
                super.onPostExecute(currentHost, result);
            }

        }.execute(this);

        if (!executed) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            listView.completeRefreshing();
        }

    }

    /**
     * Deletes one finished game without a confirmation or a loading dialog. Only success triggers
     * a full reload, and failures go to the base handler alone.
     */
    @Override
    public void deleteFinishedGame(final long gameId) {

        new AuthDialogErrorManagedAsyncTask<DashboardFragment, Void>(null) {

            @Override
            public Void doInBackground() {
                dataSource.deleteFinishedGame((credentialsManager.getUserId()), gameId);
                return null;
            }

            @Override
            protected void onPostExecute(DashboardFragment currentHost, Void result) {
                currentHost.initialBackgroundTask();
            }

        }.execute(this);
    }

    /**
     * Fetches the full game, then lets the host open its score screen. Accepting an invitation
     * also comes here, through request code 3.
     */
    @Override
    public void goToGameScore(final long gameId) {
        loadingDialog.show();

        boolean executed = new AuthDialogErrorManagedAsyncTask<DashboardFragment, Game>(null) {

            @Override
            public Game doInBackground() {
                return dataSource.getGame((credentialsManager.getUserId()), gameId);
            }

            @Override
            protected void onException(DashboardFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                currentHost.loadingDialog.dismiss();
            }

            @Override
            protected void onPostExecute(DashboardFragment currentHost, Game result) {
                // The dialog is closed before navigation, so it does not stay over the next
                // screen.
                currentHost.loadingDialog.dismiss();

                mCallbacks.onGoToGameScore(result);
            }
        }.execute(this);

        if (!executed) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Opens the invitation dialog with request code 3 and this fragment as its target. Accepting
     * leads to goToGameScore and cancelling leads to rejectGame, both through the listener methods
     * below.
     */
    @Override
    public void onPendingApprovalInvitation(final long gameId) {
        Bundle arguments = new Bundle();

        arguments.putInt(REQUEST_CODE, 3);
        arguments.putLong(PENDING_MY_APPROVAL_GAME_ID, gameId);

        acceptInvitationDialog = AcceptInvitationDialog.newFragment(arguments);
        acceptInvitationDialog.setTargetFragment(this, 0);
        acceptInvitationDialog.show(getFragmentManager(), null);
    }

    /**
     * Puts a fixed entry in the outgoing bundle so it always holds at least one entry before the
     * base class saves into it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                    "WORKAROUND_FOR_BUG_19917_VALUE");
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * Tags the action, plays a sound and asks for confirmation with request code 1. The actual
     * deletion waits for onAccept.
     */
    @Override
    public void deleteFinishedGames() {

        GameActionEvent gameAction = new GameActionEvent();
        gameAction.setType("delete");
        tagEvent(gameAction);


        Bundle arguments = new Bundle();
        arguments.putInt(REQUEST_CODE, 1);
        soundManager.play(SoundManager.S_ROUND_SCORE);
        AcceptCancelDialogFragment dialog = AcceptCancelDialogFragment.newFragment(getString(R.string.delete_),
                getString(R.string.dialog_remove_games), getString(R.string.ok), getString(R.string.cancel), arguments);

        dialog.setTargetFragment(this, 0);

        // The fragment's own manager: a dialog must live beside its target fragment, and this
        // one may sit inside the dashboard's tabs.
        dialog.show(getFragmentManager(), "link_dialog");

    }

    /**
     * Both analytics events are tagged as the dialog opens. The server call only happens in
     * onAccept with request code 2, using the game id stored in the dialog's arguments.
     */
    @Override
    public void resignGame(long gameId) {

        GameActionEvent gameAction = new GameActionEvent();
        gameAction.setType("resign");
        tagEvent(gameAction);

        GameEndedEvent gameEnded = new GameEndedEvent();
        gameEnded.setReason("resigned");
        gameEnded.setPointsWinner(String.valueOf(getWinnerScore()));
        // The elapsed time is always reported as 0 for a resignation.
        gameEnded.setTimeElapsed(String.valueOf(0));
        tagEvent(gameEnded);

        Bundle arguments = new Bundle();
        arguments.putInt(REQUEST_CODE, 2);
        arguments.putLong(RESIGN_GAME_ID, gameId);

        AcceptCancelDialogFragment dialog = AcceptCancelDialogFragment.newFragment(getString(R.string.resign),
                getString(R.string.dialog_resign), getString(R.string.yes), getString(R.string.no), arguments);

        dialog.setTargetFragment(this, 0);

        // The fragment's own manager: a dialog must live beside its target fragment, and this
        // one may sit inside the dashboard's tabs.
        dialog.show(getFragmentManager(), "link_dialog");

    }

    /**
     * Rejects an invitation straight away, without a confirmation. It is called from onCancel for
     * request code 3. Success reloads through initialBackgroundTask, which closes the dialog shown
     * here.
     */
    @Override
    public void rejectGame(final long gameId) {

        GameActionEvent gameAction = new GameActionEvent();
        gameAction.setType("reject");
        tagEvent(gameAction);

        GameEndedEvent gameEnded = new GameEndedEvent();
        gameEnded.setReason("rejected");
        gameEnded.setPointsWinner(String.valueOf(getWinnerScore()));
        gameEnded.setTimeElapsed(String.valueOf(0));
        tagEvent(gameEnded);

        loadingDialog.show();
        boolean exectuted = new AuthDialogErrorManagedAsyncTask<DashboardFragment, Void>(null) {

            @Override
            public Void doInBackground() {
                dataSource.rejectGame(gameId);
                return null;
            }

            @Override
            protected void onException(DashboardFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                currentHost.loadingDialog.dismiss();
            }

            @Override
            protected void onPostExecute(DashboardFragment currentHost, Void result) {
                currentHost.initialBackgroundTask();
            }

        }.execute(this);

        if (!exectuted) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Returns -1 unless the game field holds an ended game. A normal ending takes the higher
     * score, so 120 against 95 gives 120, and a tie gives the opponent's score because the test is
     * strict. Other endings take the player's score when won and the opponent's when lost. Any
     * other status gives -1.
     */
    private int getWinnerScore() {
        int winnerScore = -1;
        if (game != null && game.getGameStatus() == GameStatus.ENDED) {
            int myScore = game.getMyScore();
            int opponentScore = game.getOpponentScore();
            if (game.getEndedReason().equals(EndedReason.NORMAL)) {
                if (myScore > opponentScore) {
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
     * Dispatches a dialog's Accept on its request code. A bundle without the key reads as 0 and
     * does nothing, as does any other unknown code.
     */
    @Override
    public void onAccept(Bundle arguments) {
        int requestCode = arguments.getInt(REQUEST_CODE);
        if (requestCode == 1) {
            soundManager.play(SoundManager.S_THRASH);
            deleteFinishedGamesTask();
        } else if (requestCode == 2) {
            final long gameId = arguments.getLong(RESIGN_GAME_ID);
            resignGameTask(gameId);
        } else if (requestCode == 3) {
            final long gameId = arguments.getLong(PENDING_MY_APPROVAL_GAME_ID);
            goToGameScore(gameId);
        } else if (requestCode == 10) {

                mCallbacks.onNewGame(availableLanguages);
        }
    }

    /**
     * Only the invitation dialog (code 3) reacts to Cancel, and it does so by rejecting the game.
     * Null arguments are ignored.
     */
    @Override
    public void onCancel(Bundle arguments) {
        if (arguments != null) {
            int requestCode = arguments.getInt(REQUEST_CODE);
            if (requestCode == 3) {
                final long gameId = arguments.getLong(PENDING_MY_APPROVAL_GAME_ID);
                rejectGame(gameId);
            }
        }
    }

    /**
     * Deletes all finished games for the user after a confirmation. Success reloads through
     * initialBackgroundTask, and errors are left to the base handler.
     */
    private void deleteFinishedGamesTask() {

        new AuthDialogErrorManagedAsyncTask<DashboardFragment, Void>(null) {

            @Override
            public Void doInBackground() {
                dataSource.deleteFinishedGames(Long.valueOf((credentialsManager.getUserId())));
                return null;
            }

            @Override
            protected void onPostExecute(DashboardFragment currentHost, Void result) {
                currentHost.initialBackgroundTask();
            }

        }.execute(this);
    }

    /**
     * Resigns the confirmed game on the server, then reloads the whole dashboard.
     */
    private void resignGameTask(final long gameId) {

        new AuthDialogErrorManagedAsyncTask<DashboardFragment, Void>(null) {

            @Override
            public Void doInBackground() {
                dataSource.resignGame(gameId);
                return null;
            }

            @Override
            protected void onPostExecute(DashboardFragment currentHost, Void result) {
                currentHost.initialBackgroundTask();
            }

        }.execute(this);
    }

    @Override
    public void gotoSavedGame(long gameId) {
        mCallbacks.onGoToSavedGame(gameId);

    }

    /**
     * Tags a shop event marked as coming from the dashboard before the host opens the shop.
     */
    private View.OnClickListener shopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShopEvent shop = new ShopEvent();
            shop.setFrom("dashboard");
            tagEvent(shop);
            mCallbacks.onGoToShop();
        }
    };
    
    private View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallbacks.onOpenLeftPanel();
        }
    };
    
    private View.OnClickListener friendsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCallbacks.onOpenRightPanel();
        }
    };
    
    /**
     * Shared by every adapter the loads build. Analytics are wrapped so that any exception while
     * building or tagging the event is swallowed and the new-game screen still opens.
     * availableLanguages may still be null if no load has succeeded.
     */
    private View.OnClickListener newGameListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try{
                BaseAnalyticsEvent e = new BaseAnalyticsEvent() {
                    @Override
                    public AnalyticsLogger.Type[] getAnalyticsTypes() {
                        return ANALYTICS_FLURRY;
                    }
                };
                e.setEventId("show_new_game");
                e.setParameter("from", "dash_header");
                e.setParameter("lang_app", Locale.getDefault().getLanguage().toString());
                // Reads the last language chosen in the flags view, the same source
                // onCreateNewGame uses.
                e.setParameter("lang", MultipleFlagsView.loadLastLanguage(getActivity()));
                tagEvent(e);

            }catch (Exception e){

            }

            mCallbacks.onNewGame(availableLanguages);
        }

    };

    /**
     * Same flow as newGameListener, but the event is marked as coming from a turn row instead of
     * the header.
     */
    @Override
    public void gotoNewGame() {
        try {
            BaseAnalyticsEvent e = new BaseAnalyticsEvent() {
                @Override
                public AnalyticsLogger.Type[] getAnalyticsTypes() {
                    return ANALYTICS_FLURRY;
                }
            };
            e.setEventId("show_new_game");
            e.setParameter("from", "dash_turn");
            e.setParameter("lang_app", Locale.getDefault().getLanguage().toString());
            e.setParameter("lang", MultipleFlagsView.loadLastLanguage(getActivity()));
            tagEvent(e);
        } catch (Exception e1) {

        }

        mCallbacks.onNewGame(availableLanguages);
    }

    /**
     * Returns true when the push was consumed by reloading the list. An empty or missing type, or
     * any type other than new message, invite, nearly expired or nudge, triggers a refresh. Those
     * four return false, so another listener can handle them.
     */
    @Override
    public boolean onNewNotification(Bundle bundle) {
        boolean handled = true;
        String type = bundle.getString("data.TYPE");

        if (TextUtils.isEmpty(type)) {
            refreshBackgroundTask();
        } else {
            if (!type.equals("NEW_MESSAGE") && !type.equals("USER_INVITE") && !type.equals("NEARLY_EXPIRED") && !type.equals("NUDGE")) {
                refreshBackgroundTask();
            } else {
                handled = false;
            }
        }

        return handled;
    }

    /**
     * A pending approval answered from its dialog: the list is reloaded to show the game's new
     * state.
     */
    @Override
    public void refreshPendingApproval(long gameId) {
        refreshBackgroundTask();
    }

    /**
     * Back first closes a row's open options, as the older host did.
     */
    @Override
    public boolean handleBackKey() {
        boolean open = ResignableViewHelper.getResignableView() != null;
        if (open) {
            ResignableViewHelper.resignView();
        }
        return open;
    }

    /**
     * User id 0 is treated as no user, so nothing happens.
     */
    @Override
    public void goToProfile(long userId) {
        if(userId != 0) {
            soundManager.play(SoundManager.S_ROUND_SCORE);
            Intent intent = ProfileActivity.getIntent(getActivity(), userId, ProfileEvent.ProfileEventFrom.DASHBOARD.toString());
            getActivity().startActivity(intent);
        }
    }

    /**
     * Fetches the opponent's profile, then creates a new game against that user in the given
     * language through createNewGameTask. If the profile fetch fails, the whole activity is
     * finished after the base error handling.
     */
    @Override
    public void rematchGame(final long gameId, final Language language, final Opponent opponent) {
         new AuthDialogErrorManagedAsyncTask<DashboardFragment, UserDTO>(null) {

            @Override
            public UserDTO doInBackground() throws Exception {
                return dataSource.getProfile((credentialsManager.getUserId()), opponent.getId());
            }


            @Override
            protected void onException(DashboardFragment currentHost,
                                           Exception exception) {
                super.onException(currentHost, exception);
                currentHost.getActivity().finish();
            }


            @Override
            protected void onPostExecute(DashboardFragment currentHost, UserDTO result) {
                super.onPostExecute(currentHost, result);

                NewGameDTO newGameDto = new NewGameDTO();
                // The new Opponent hides the parameter of the same name and is filled only from
                // the fetched profile's id and name.
                Opponent opponent = new Opponent();
                opponent.setUserId(result.getId());
                opponent.setUsername(result.getName());
                newGameDto.setOpponent(opponent);
                newGameDto.setLanguage(language);
            
                createNewGameTask(newGameDto);

            }
        }.execute(this);
    }

    /**
     * Creates a game with the loading text passed to the task. On success it opens
     * PowerUpsActivity directly, with the game stored serialized under "game", instead of going
     * through the host as onCreateNewGame does.
     */
    private void createNewGameTask(final NewGameDTO dto) {

        String loading = getResources().getString(R.string.loading);
        new AuthDialogErrorManagedAsyncTask<DashboardFragment, Game>(loading) {

            @Override
            public Game doInBackground() {
                Game game = dataSource.createGame((credentialsManager.getUserId()), dto);

                return game;
            }

            @Override
            protected void onException(DashboardFragment currentHost,
                                       Exception exception) {
                // A 406 from the API means the opponent only plays with friends. A specific dialog
                // is shown, and setShowError(false) runs before the base handler so that handler
                // sees the flag already cleared. Other errors keep the default path.
                if (exception instanceof BaseAPIException) {
                    final int code = ((BaseAPIException) exception).getCode();
                    if (code == 406) {
                        AcceptDialogFragment.newFragment(DashboardFragment.this.getResources().getString(R.string.opponent_plays_with_friends_only_title),
                                DashboardFragment.this.getResources().getString(R.string.opponent_plays_with_friends_only_desc,dto.getOpponent().getName()), DashboardFragment.this.getResources().getString(R.string.accept),
                                null).show(getFragmentManager(), "new_app_user_dialog");
                        setShowError(false);
                    }
                }
                super.onException(currentHost, exception);
            }


            @Override
            protected void onPostExecute(DashboardFragment currentHost, Game game) {
                super.onPostExecute(currentHost, game);

                Intent intent = PowerUpsActivity.getIntent(getActivity());

                Bundle bundle = new Bundle();
                bundle.putSerializable("game", game);
                intent.putExtras(bundle);

                currentHost.getActivity().startActivity(intent);

            }
        }.execute(this);
    }

    /**
     * Opens the chat with the opponent for a result under request code 100, but only while the
     * fragment is attached to an activity.
     */
    @Override
    public void goToChat(long gameId, long opponentId, String username) {
        final int CHAT_REQUEST_CODE = 100;

        soundManager.play(SoundManager.S_ROUND_SCORE);

        if(getActivity() != null) {
            Intent intent = ChatActivity.getIntent(getActivity(), opponentId, username, false, ChatEvent.ChatEventFrom.DASHBOARD);
            startActivityForResult(intent, CHAT_REQUEST_CODE);
        }
    }


    /**
     * Sends a nudge for the game and reports the outcome with a short toast in both the success
     * and the failure case.
     */
    @Override
    public void poke(final long gameId) {
        new AuthDialogErrorManagedAsyncTask<DashboardFragment, Void>(null) {

            @Override
            public Void doInBackground() {
                dataSource.sendNudge((credentialsManager.getUserId()), gameId);
                return null;
            }

            @Override
            protected void onException(DashboardFragment currentHost,
                                       Exception exception) {
                super.onException(currentHost, exception);
                Toast.makeText(currentHost.getActivity(), getString(R.string.error_send), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onPostExecute(DashboardFragment currentHost, Void result) {
                super.onPostExecute(currentHost, result);
                Toast.makeText(currentHost.getActivity(), getString(R.string.sent), Toast.LENGTH_SHORT).show();
            }
        }.execute(this);
    }

    /**
     * Shows the unsupported-device dialog. The host is told only once the player dismisses it.
     */
    private void showDeviceNotSupportedDialog() {
        DeviceNotSupportedDialog dialog = new DeviceNotSupportedDialog(getActivity());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mCallbacks.onDeviceNotSupported();
            }
        });
        dialog.show();
    }

    /**
     * With a Facebook id already known, the click is tagged as "invite": after the link check and
     * the publish permission, friends are fetched and invited. Without one, it is tagged as
     * "connect" and only links the account and asks for the permission. The event is tagged at the
     * end of this method in both cases.
     */
    @Override
    public void onFacebookRowItemClicked() {
        SuggestedFacebookEvent event = new SuggestedFacebookEvent();
        if (credentialsManager.getFacebookId() != null) {
            event.setClick("invite");
            mFacebookActions.checkLinkAndExecuteAction(getActivity(), new FacebookActions.FacebookActionCallback() {
                @Override
                public void onLinkSuccess() {
                    mFacebookActions.addPublishActionPermission(getActivity(),"fb_suggest_box", new FacebookActions.IFacebookPublishListener() {
                        @Override
                        public void onFinish() {
                            getFacebookTask();

                        }
                    });
                }
                @Override
                public void onLinkError() {
                }
                @Override
                public void onLinkCancelled() {

                }
            });

        } else {
            event.setClick("connect");
            mFacebookActions.checkLinkAndExecuteAction(getActivity(), new FacebookActions.FacebookActionCallback() {
                @Override
                public void onLinkSuccess() {
                    mFacebookActions.addPublishActionPermission(getActivity(),"fb_suggest_box", new FacebookActions.IFacebookPublishListener() {
                        @Override
                        public void onFinish() {

                        }
                    });
                }
                @Override
                public void onLinkError() {

                }
                @Override
                public void onLinkCancelled() {

                }
            });

        }
        tagEvent(event);
    }

    /**
     * Fetches the user's Facebook friends, then invites them. The loading dialog opens in
     * onPreExecute and closes on success, exception or cancellation.
     */
    public void getFacebookTask() {
        new FacebookAsyncTask<DashboardFragment, OpponentListDTO>(facebookManager) {
            protected void onPreExecute() {
                loadingDialog.show();
            }

            @Override
            protected OpponentListDTO doTaskInBackground() throws Exception {
                OpponentListDTO result = dataSource.facebookFriends();
                return result;
            }

            @Override
            protected void onException(DashboardFragment currentHost,
                                       Exception exception) {
                super.onException(currentHost, exception);
                loadingDialog.dismiss();

            }

            @Override
            protected void onPostExecute(DashboardFragment currentHost, OpponentListDTO result) {
                super.onPostExecute(currentHost, result);

                inviteAllFriends(result);
                loadingDialog.dismiss();
            }

            protected void onCancelled(DashboardFragment currentHost) {
                loadingDialog.dismiss();
            };

        }.execute(this);
    }

    /**
     * Sends one invite request for at most the first 48 friends. The ids are joined with a comma
     * after each one, so ids 11 and 22 give "11,22,". An empty list still calls inviteFriend with
     * an empty string. Only failures are reported, and the debug message appears only in debug
     * builds.
     */
    private void inviteAllFriends(OpponentListDTO result) {
        List<MixUserDTO> items = result.getFriends();
        String message = getString(R.string.try_out, getString(R.string.app_name));
        String facebookIds = "";
        int toInvite = Math.min(48, items.size());
        for (int i = 0; i < toInvite; i++) {
            facebookIds += items.get(i).getFacebook_id() + ",";
        }
        facebookManager.inviteFriend(getActivity(), message, facebookIds, new FacebookManager.IFacebookListener() {
            @Override
            public void onError(String message) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.facebook_invite_failure, Toast.LENGTH_SHORT).show();
                    if (StaticConfiguration.isDebug()) {
                        Toast.makeText(getActivity(), "Facebook Error: " + message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Silently drops the event if the logger was not injected.
     */
    private void tagEvent(BaseAnalyticsEvent event) {
        if (mAnalyticsLogger != null) {
            mAnalyticsLogger.tagEvent(event);
        }
    }

    /**
     * Creates a game against a suggested opponent in the last language picked in the flags view.
     * The code comes from LanguageResourceMapper. The creation event is tagged inside the
     * background work, after createGame returns, so a failed creation is not tagged. Success sends
     * the game to the host for power-ups.
     */
    @Override
    public void onCreateNewGame(final Opponent opponent) {

        String lenguage = MultipleFlagsView.loadLastLanguage(getActivity());
        LanguageResourceMapper mapper = LanguageResourceMapper.getByString(lenguage);

        final NewGameDTO newGameDto = new NewGameDTO();
        newGameDto.setLanguage(mapper.getCode());
        newGameDto.setOpponent(opponent);
        loadingDialog.show();
        boolean executed = new AuthDialogErrorManagedAsyncTask<DashboardFragment, Game>(null) {

            @Override
            public Game doInBackground() {
                Game game = dataSource.createGame((credentialsManager.getUserId()), newGameDto);
                GameCreatedEvent gameCreated = new GameCreatedEvent();
                gameCreated.setLang(newGameDto.getLanguage().toString());
                gameCreated.setOpponent("suggested_dash");
                tagEvent(gameCreated);
                return game;
            }

            @Override
            protected void onException(DashboardFragment currentHost,
                                       Exception exception) {
                if (exception instanceof BaseAPIException) {
                    final int code = ((BaseAPIException) exception).getCode();

                    // Same 406 handling as createNewGameTask, but it names the opponent by
                    // username and also closes the loading dialog.
                    if (code == 406) {
                        AcceptDialogFragment.newFragment(getResources().getString(R.string.opponent_plays_with_friends_only_title),
                                getResources().getString(R.string.opponent_plays_with_friends_only_desc,opponent.getUsername()), getResources().getString(R.string.accept),
                                null).show(getFragmentManager(), "new_app_user_dialog");
                        setShowError(false);
                    }
                }

                super.onException(currentHost, exception);
                currentHost.loadingDialog.dismiss();
            }


            @Override
            protected void onPostExecute(DashboardFragment currentHost, Game game) {
                super.onPostExecute(currentHost, game);
                currentHost.loadingDialog.dismiss();

                mCallbacks.onGoToPowerUps(game);


            }
        }.execute(this);

        if (!executed) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Called by the friends panel manager while registered between onStart and onStop. It shows
     * the manager's unread count in the header.
     */
    @Override
    public void OnUnreadConversationsUpdated() {
        headerView.inDashboardMode(mFriendsPanelDataManager.getUnreadConversations());
    }

    /**
     * Replaces the row's click listener. The package name is read from the view's tag when
     * clicked, not when this method runs.
     */
    @Override
    public void onOtherGameClick(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                runOrGoToMarket(getActivity(), view.getTag().toString());
            }
        });
    }

    /**
     * Launches the installed variant of a game, trying the ".pro" package before ".lite". For tag
     * "x.y", "x.y.pro" is tried first, then "x.y.lite". If neither is installed, the store page
     * for the ".lite" package is opened using the application's market prefix. An empty name does
     * nothing, and a missing store app is only logged.
     */
    public void runOrGoToMarket(FragmentActivity activity, String packageName){

        if(!TextUtils.isEmpty(packageName)){

            boolean isInstalled = false;
            if (Utils.appIsInstalled(getActivity(), packageName + ".pro")) {
                packageName += ".pro";
                isInstalled = true;
            } else if (Utils.appIsInstalled(getActivity(), packageName + ".lite")) {
                packageName += ".lite";
                isInstalled = true;
            }

            if (isInstalled) {
                Intent LaunchIntent = activity.getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                activity.startActivity(LaunchIntent);
            } else {
                try {
                    String market = ((DrabenexGamesApplication) activity.getApplication()).getMarketUrlPrefix();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(market + packageName + ".lite"));
                    activity.startActivity(intent);

                } catch (ActivityNotFoundException anfe) {
                    Logger.e("DashboardIcon",anfe.getMessage());
                }
            }
        }

    }


}
