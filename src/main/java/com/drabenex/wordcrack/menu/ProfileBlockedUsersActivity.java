/*
 * Hosts the blocked-users list fragment and, when Back is pressed, returns to the caller how many
 * users are still blocked, as an int extra with RESULT_OK. Invite callbacks from the list mark the
 * user INVITING, send the invite on a background task, then set INVITED on success or NOT_INVITED
 * on failure. The adapter is refreshed after each status change. The analytics logger is started
 * and stopped along with the activity.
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
public class ProfileBlockedUsersActivity extends WordCrackBaseFragmentActivity implements BaseUserListFragment.Callbacks {

	public static final String RESULT_INTENT_BLOCKED_USERS_REMAINING = "RESULT_INTENT_BLOCKED_USERS_REMAINING";

	@Bean
	protected AnalyticsLogger mAnalyticsLogger;

	/**
	 * Returns the Intent that opens this Activity.
	 */
	public static Intent getIntent(Context pContext)
	{
		// Targets the underscore subclass that AndroidAnnotations generates from @EActivity, which
		// is where the @Bean fields get injected.
		Intent intent = new Intent(pContext, ProfileBlockedUsersActivity_.class);
		return intent;
	}

	@Override
	protected Fragment getInitialContent()
	{
		return ProfileBlockedUsersFragment.getNewFragment();
	}

	@Override
	public void onBackPressed() {
		// The cast relies on the current fragment being the one getInitialContent created.
		int blockedUsersRemaining = ((ProfileBlockedUsersFragment)getCurrentFragment()).blockedUsersRemaining();
		Intent resultIntent = new Intent();
		resultIntent.putExtra(RESULT_INTENT_BLOCKED_USERS_REMAINING, blockedUsersRemaining);
		// The result is set before finish() so the caller receives the count; super.onBackPressed
		// is not called, so finishing happens only here.
		setResult(RESULT_OK, resultIntent);
		finish();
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
	public void onInvite(final IUserAvatarInfo user, final BaseAdapter adapter) {
		// Marking INVITING before the task starts lets the row show the pending state at once.
		user.setInvitationStatus(UserDTO.InvitationStatus.INVITING);
		adapter.notifyDataSetChanged();

		new AuthDialogErrorManagedAsyncTask<ProfileBlockedUsersActivity, Void>()
		{

			@Override
			public Object doInBackground() throws Exception {
				// The invite only needs the user's id, so an otherwise empty Opponent carries it.
				Opponent op = new Opponent();
				op.setUserId(user.getId());
				wordStore.inviteUser(loginDataSource.getSessionToken(), op);
				return null;
			}

			@Override
			protected void onPostExecute(ProfileBlockedUsersActivity currentHost, Void result) {
				super.onPostExecute(currentHost, result);
				user.setInvitationStatus(UserDTO.InvitationStatus.INVITED);
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void onException(ProfileBlockedUsersActivity currentHost, Exception exception) {
				super.onException(currentHost, exception);
				user.setInvitationStatus(UserDTO.InvitationStatus.NOT_INVITED);
				adapter.notifyDataSetChanged();
			}

		}.execute(this);
	}

	@Override
	public boolean handleNotification(Bundle intent) {
		return false;
	}

}
