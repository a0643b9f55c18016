/*
 * Shows the friends list of the user whose id and username getIntent stores as extras, and handles
 * invitations sent from that list. getInitialContent hands both extras to ProfileFriendsFragment.
 * The analytics logger is started and stopped with the activity. onInvite moves a user through
 * INVITING, then INVITED or NOT_INVITED, and refreshes the adapter after each step.
 */
package com.drabenex.wordcrack.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.drabenex.gamescommon.IUserAvatarInfo;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.profile.ui.BaseUserListFragment;
import com.drabenex.tools.logging.AnalyticsLogger;
import com.drabenex.tools.taskv2.AuthDialogErrorManagedAsyncTask;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;
import com.drabenex.wordcrack.model.Opponent;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity
public class ProfileFriendsActivity extends WordCrackBaseFragmentActivity implements BaseUserListFragment.Callbacks {

    private static final String FRIENDS_ACTIVITY_INTENT_USERNAME = "FRIENDS_ACTIVITY_INTENT_USERNAME";
    private static final String FRIENDS_ACTIVITY_INTENT_USER_ID = "FRIENDS_ACTIVITY_INTENT_USER_ID";

    @Bean
    protected AnalyticsLogger mAnalyticsLogger;

    public static Intent getIntent(Context context, long userId, String username) {
        Intent in = new Intent(context, ProfileFriendsActivity_.class);
        in.putExtra(FRIENDS_ACTIVITY_INTENT_USER_ID, userId);
        in.putExtra(FRIENDS_ACTIVITY_INTENT_USERNAME, username);
        return in;
    }

    @Override
    protected Fragment getInitialContent() {
        // A missing id becomes -1 and a missing username becomes null. Both are passed on
        // unchecked.
        long userId = getIntent().getLongExtra(FRIENDS_ACTIVITY_INTENT_USER_ID, -1);
        String username = getIntent().getStringExtra(FRIENDS_ACTIVITY_INTENT_USERNAME);
        return ProfileFriendsFragment.getNewFragment(userId, username);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalyticsLogger.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnalyticsLogger.onStop(this);
    }

    @Override
    public void onInvite(final IUserAvatarInfo user , final BaseAdapter adapter) {
        // The status changes before the request starts, so the list shows the pending state
        // immediately.
        user.setInvitationStatus(UserDTO.InvitationStatus.INVITING);
        adapter.notifyDataSetChanged();

        new AuthDialogErrorManagedAsyncTask<ProfileFriendsActivity,Void>() {

            @Override
            public Object doInBackground() throws Exception {
                Opponent op = new Opponent();
                op.setUserId(user.getId());
                // Sends the invitation with the current session token, addressing the invited user
                // by id.
                wordStore.inviteUser(loginDataSource.getSessionToken(), op);
                return null;
            }

            @Override
            protected void onPostExecute(ProfileFriendsActivity currentHost, Void result) {
                super.onPostExecute(currentHost, result);
                user.setInvitationStatus(UserDTO.InvitationStatus.INVITED);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(ProfileFriendsActivity currentHost, Exception exception) {
                super.onException(currentHost, exception);
                // On failure the status returns to NOT_INVITED, so the user can be invited again
                // from the refreshed list.
                user.setInvitationStatus(UserDTO.InvitationStatus.NOT_INVITED);
                adapter.notifyDataSetChanged();
            }
        }.execute(this);
    }

    @Override
    public boolean handleNotification(Bundle arg0) {
        return false;
    }
}
