/*
 * Lets the user pick an opponent from a friends fragment built for the chosen language. A
 * selection is returned to the caller as a RESULT_OK intent carrying the user's id, Facebook id,
 * email, name and language, plus a "requestCode" extra that depends on the list section. Inviting
 * a user runs in a background task and moves the user's invitation status from INVITING to
 * INVITED, or back to NOT_INVITED on error. The adapter is refreshed after each change.
 */
package com.drabenex.wordcrack.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.BaseAdapter;

import com.drabenex.gamescommon.UserProfile;
import com.drabenex.gamescommon.analytics.ProfileEntry;
import com.drabenex.gamescommon.datasource.UserDataSource;
import com.drabenex.gamescommon.friends.FriendsListFragment;
import com.drabenex.gamescommon.friends.ProfileNavigator;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.FriendsSection;
import com.drabenex.tools.social.manager.CoverLoader;
import com.drabenex.tools.task.ProgressTask;
import com.drabenex.wordcrack.WordCrackBaseFragmentActivity;
import com.drabenex.wordcrack.dto.MixUserDTO;

/**
 * Activity managing opponents selecting for game creation. Users list
 * fragment is placed inside.
 */
public class OpponentsActivity extends WordCrackBaseFragmentActivity implements FriendsListFragment.FriendsListListener {

    protected Language language;

	CoverLoader facebookManager;

    ProfileNavigator profileNavigator;

    UserDataSource dataSource;

	@Override
	protected Fragment createFragment() {
        // The fragment is built for the activity's language field.
        return OpponentsFragment.getNewFragment(language);
	}

	public static Intent newIntent(Context context) {
        return new Intent(context, OpponentsActivity_.class);
	}

    public static Intent newIntentForLanguage(Context context, Language language) {
        // Stores the language under the key "mLanguage".
        return new Intent(context, OpponentsActivity_.class).
                putExtra("mLanguage", language);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		facebookManager.handleActivityResult(requestCode, resultCode, intent);
	}

    @Override
    public void inviteUser(final BaseAdapter adapter, final UserProfile user) {
        // Marks the user as inviting and redraws the list before the request starts, so the row
        // updates immediately.
        user.setInvitationStatus(UserDTO.InvitationStatus.INVITING);
        adapter.notifyDataSetChanged();

        ProgressTask<OpponentsActivity, Void> task = new ProgressTask<OpponentsActivity, Void>() {
            @Override
            public Void doInBackground() {
                MixUserDTO userDTO = new MixUserDTO();
                userDTO.setId(user.getId());
                wordStore.inviteUser(loginDataSource.getSessionToken(), userDTO);
                return null;
            }

            @Override
            protected void onSuccess(OpponentsActivity activity, Void response) {
                super.onSuccess(activity, response);

                user.setInvitationStatus(UserDTO.InvitationStatus.INVITED);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(OpponentsActivity activity, Exception e) {
                super.onError(activity, e);

                // Puts the status back to not invited on failure, so the user can be invited
                // again.
                user.setInvitationStatus(UserDTO.InvitationStatus.NOT_INVITED);
                adapter.notifyDataSetChanged();
            }
        };

        task.start(this);
    }

    @Override
    public void finishWithSelectedUser(FriendsSection section, Language language, UserProfile user) {
        Intent intent = new Intent()
                .putExtra("user_id", user.getId())
                .putExtra("user_facebook_id", user.getFacebookId())
                .putExtra("user_email", user.getEmail())
                .putExtra("user_name", user.getName())
                .putExtra("language", language);

		// Sections other than these three add no requestCode extra. NewGameActivity then reads 0
		// and starts no game, although it still receives RESULT_OK.
		switch (section) {
        case RECENT_FRIENDS:
            intent.putExtra("requestCode", 2);
            break;
		case SEARCH_FRIENDS:
            intent.putExtra("requestCode", 1);
            break;
		case FRIENDS:
            intent.putExtra("requestCode", 4);
			break;
		}
		// RESULT_OK is what makes NewGameActivity inspect these extras.
		setResult(RESULT_OK, intent);
		finish();
	}

    @Override
    protected boolean shouldSkipRestore(Bundle bundle) {
        return false;
    }

    @Override
    public void openProfile(UserDTO userDTO) {
        // A user without an id is resolved by Facebook id through an asynchronous lookup, and the
        // profile opens when the lookup returns.
        if(userDTO.getId() != null) {
            startActivity(ProfileActivity.newIntentForUserFrom(this, userDTO, ProfileEntry.Screen.FRIENDS_LIST.toString(), false));
        }else {
            profileNavigator.openProfileByFacebookId(this, userDTO.getFacebook_id(), new ProfileNavigator.OnProfileLoadedListener() {
                @Override
                public void onProfileLoaded(FragmentActivity activity, UserDTO userDTO) {
                    startActivity(ProfileActivity.newIntentForUserFrom(activity, userDTO, ProfileEntry.Screen.FRIENDS_LIST.toString(), false));
                }
            });
        }
    }
}
