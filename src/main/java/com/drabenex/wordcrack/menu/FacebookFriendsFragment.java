/*
 * Lists the user's Facebook friends and starts a new game against one picked from the list.
 * loadInformation chooses the entry path. When Facebook is not signed in, it links the account
 * first: directly if a Facebook id is stored, otherwise after a confirm dialog. Friends are
 * fetched once linking succeeds, or at once when already signed in. Tapping a friend who uses the
 * app puts that friend into the NewGameDTO from the fragment arguments, creates the game in the
 * background and hands it to the host callbacks. One LoadingDialog, created in onCreateView, is
 * shown and dismissed around each background task.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.task.FacebookAsyncTask;
import com.drabenex.gamescommon.task.LinkFacebookAsyncTask;
import com.drabenex.tools.Utils;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.imageloader.ImageLoader;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.social.facebook.FacebookManager;
import com.drabenex.tools.task.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;
import com.drabenex.wordcrack.R;
import com.drabenex.wordcrack.datasource.AngryMixDataSource;
import com.drabenex.wordcrack.dialog.LoadingDialog;
import com.drabenex.wordcrack.dto.NewGameDTO;
import com.drabenex.wordcrack.dto.OpponentListDTO;
import com.drabenex.wordcrack.localytics.AsyncTaskExceptionEvent;
import com.drabenex.wordcrack.manager.SelectorFlagManager;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Opponent;
import com.drabenex.wordcrack.view.SimpleItemView;
import com.googlecode.androidannotations.annotations.Bean;

public class FacebookFriendsFragment extends RecentOpponentFragment implements SimpleItemView.InviteFriendListener, AcceptCancelDialogFragment.IDialogOnAcceptCancelListener {

    private LoadingDialog loadingDialog;

    private NewGameDTO newGameDto;

    @Bean
    AnalyticsLogger analytics;

    @Bean
    Utils utils;
     
    /**
     * credentialsManager goes to the link task, while credentials supplies user and Facebook ids.
     * The generated subclass fills both from the same CredentialsManager_ factory, and errorMapper
     * and errors both from ErrorMapper_.
     */
    @Bean  
    CredentialsManager credentialsManager; 

    @Bean
    CredentialsManager credentials;

    @Bean
    ErrorMapper errorMapper;

    @Bean
    LoginDataSource loginDataSource;

    @Bean
    AngryMixDataSource dataSource;

    @Bean
    FacebookManager facebookManager;

    @Bean
    ErrorMapper errors;

    private AcceptCancelDialogFragment facebookDialog;

    /**
     * Only friends flagged as app users start a game; tapping anyone else does nothing here. The
     * dialog shown here is dismissed by createNewGameTask's callbacks. The arguments must hold a
     * NewGameDTO under "dto". The last selected language is saved as soon as the task is launched,
     * before the game exists.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Opponent friend = (Opponent) parent.getAdapter().getItem(position);

            if (friend.isAppUser()) {
                loadingDialog.show();
                Bundle bundle = getArguments();
                newGameDto = (NewGameDTO) bundle.getSerializable("dto");
                Opponent opponent = new Opponent();
                opponent.setFacebookId(friend.getFacebookId());
                newGameDto.setOpponent(opponent);
                createNewGameTask(newGameDto);
                SelectorFlagManager.getInstance().insertLastSelectedLanguage(getActivity());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Hides the inherited search bar, because getUsersTask fills this list.
        getSearchBar().setVisibility(View.GONE);
        // The dialog is created here, so loadInformation and every task that uses it must run
        // after this point. The generated subclass calls loadInformation from onCreateView after
        // this method returns.
        loadingDialog = new LoadingDialog(getActivity());

        return view;
    }

	@Override
    void loadInformation() {
        getHeaderView().setTextOnly(getResources().getString(R.string.facebook_friends));

        getListView().setOnItemClickListener(itemListener);

        if (!facebookManager.isSignedIn()){
            if (credentials.getFacebookId() != null){
                linkToFacebook();
            }else {
            	   linkWithFacebook(this);
            }
        } else {
            getUsersTask();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the image loader's memory cache and requests a garbage collection once the
        // fragment is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    @Override
    public void getUsersTask() {
        // The task gets this fragment as its host, typed as FindUserFragment, and its callbacks
        // work through currentHost. The dialog is dismissed on exception, success and cancel
        // alike.
        new FacebookAsyncTask<FindUserFragment, Void, Void, OpponentListDTO>(this, errors, facebookManager) {

            @Override
            protected void onPreExecute() {
                loadingDialog.show();
            }

            @Override
            protected OpponentListDTO doTaskInBackground() throws Exception {
                return dataSource.facebookFriends();
            }

            @Override
            protected void onException(FindUserFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                loadingDialog.dismiss();
                // Failures are also tagged as an AsyncTaskExceptionEvent.
                analytics.tagEvent(new AsyncTaskExceptionEvent(exception));
            }

            @Override
            protected void onPostExecute(FindUserFragment currentHost, OpponentListDTO result) {
                super.onPostExecute(currentHost, result);
                // Fills the list with the returned friends, and the host also acts as the items'
                // listener.
                currentHost.getListView().init(result.getFriends(), currentHost);
                loadingDialog.dismiss();
            }

            @Override
            protected void onCancelled(FindUserFragment currentHost) {
                super.onCancelled(currentHost);
                loadingDialog.dismiss();
            }
            
        }.execute();
    }

    private void createNewGameTask(final NewGameDTO dto) {
        new AuthDialogErrorManagedAsyncTask<FindUserFragment, Void, Void, Game>(this, errors, null, false) {

            @Override
            protected Game doInBackground(Void... params) {
                // Creates the game for the stored user id against the opponent set in the DTO.
                return dataSource.createGame(credentials.getUserId(), dto);
            }

            @Override
            protected void onException(FindUserFragment currentHost, Exception exception) {
                super.onException(currentHost, exception);
                loadingDialog.dismiss();
                analytics.tagEvent(new AsyncTaskExceptionEvent(exception));
            }

            @Override
            protected void onPostExecute(FindUserFragment currentHost, Game result) {
                super.onPostExecute(currentHost, result);
                // The dialog is dismissed before the game goes to the host's onFindUser callback.
                loadingDialog.dismiss();
                ((FindUserFragment.Callbacks) mCallbacks).onFindUser(result);
            }
        }.execute();
    }

    @Override
    public void onInviteToFriend(Opponent friend) {

        // The receiver is the friend's Facebook id as a string, and the message is try_out
        // formatted with the app name.
        String receiver = String.valueOf(friend.getFacebookId());
        String message = getString(R.string.try_out, getString(R.string.app_name));

        facebookManager.inviteFriend(getActivity(), message, receiver, new FacebookManager.IFacebookListener() {

            @Override
            public void onError(final String error) {
                // On error, two toasts appear, a generic one and one with the raw error, but only
                // while an activity is attached.
                if (getActivity() != null)
                {
                    Toast.makeText(getActivity(), R.string.facebook_invite_failure, Toast.LENGTH_SHORT).show();
                    Toast.makeText(getActivity(), "Facebook Error: " + error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {
                // This method is called after facebook invite success
            }
        });
    }

    @Override
    public void onAccept(Bundle bundle) {
        // Accepting the link dialog runs the link task. Cancelling finishes the host activity,
        // because the list cannot load without a link.
        linkToFacebook();
    }

    @Override
    public void onCancel(Bundle arguments) {
        getActivity().finish();
    }

    private void linkWithFacebook(FindUserFragment currentHost) {
        String content = currentHost.getString(R.string.facebook_not_linked, currentHost.getString(R.string.app_name));
        facebookDialog = AcceptCancelDialogFragment.newFragment(
                currentHost.getString(R.string.facebook), content,
                currentHost.getString(R.string.link), currentHost.getString(R.string.cancel));
        
        // Makes this fragment the dialog's target; this fragment implements the accept and cancel
        // listener.
        facebookDialog.setTargetFragment(this, 0);
        facebookDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void linkToFacebook() {
        // Both the success path and the already-linked path continue into getUsersTask, which
        // shows the loading dialog again and later dismisses it. On an exception, the dialog is
        // dismissed before the base handling runs.
        new LinkFacebookAsyncTask<FragmentActivity, FragmentActivity>(getActivity(), errorMapper, 
        		getString(R.string.loading), facebookManager, loginDataSource, this.credentialsManager) {

            @Override
            protected void onLinkSuccess(FragmentActivity currentHost) {
                super.onLinkSuccess(currentHost);
                getUsersTask();
            }

            @Override
            protected void onAlreadyLinked() {
                super.onAlreadyLinked();
                getUsersTask();
            }

            @Override
            protected void onCancelled(FragmentActivity currentHost) {
                super.onCancelled(currentHost);
                loadingDialog.dismiss();
            }

            @Override
            protected void onException(FragmentActivity currentHost, Exception exception) {
                loadingDialog.dismiss();
                super.onException(currentHost, exception);
            }

            @Override
            protected void onPreExecute() {
                loadingDialog.show();
            }

        }.execute(getActivity()); 
    }

}
