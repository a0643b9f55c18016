/*
 * Shows a user list and opens a chat with the picked user, closing this screen first; the list's
 * chat and challenge actions do nothing here.
 */
package com.drabenex.wordcrack.dashboard.tabs;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.drabenex.chat.legacy.ui.BaseNewConversationActivity;
import com.drabenex.gamescommon.analytics.ChatEntry;
import com.drabenex.gamescommon.friends.ProfileNavigator;
import com.drabenex.gamescommon.friends.UserActions;
import com.drabenex.gamescommon.friends.UserListFragment;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.wordcrack.chat.ChatActivity;

public class NewConversationActivity extends BaseNewConversationActivity implements UserActions.Listener {

    protected LoginDataSource loginDataSource;
    protected ProfileNavigator facebookUserResolver;

    public static Intent createIntent(final Context context) {
        // Built through NewConversationActivity_'s intent builder, so that subclass is the one
        // started.
        return NewConversationActivity_.createIntentBuilder(context).get();
    }

    @Override
    protected Fragment createFragment() {
        return UserListFragment.newInstance(false, false);
    }

    @Override
    public void onUserChat(UserDTO userDTO) {

    }

    @Override
    public void onUserChallenge(UserDTO userDTO) {

    }

    @Override
    public void onUserSelected(UserDTO userDTO) {
        // A user with an id opens a chat with echoChat false; one with only a Facebook id is
        // resolved first and opens with echoChat true; one with neither does nothing.
        if (userDTO.getId() != null) {
            // finish only marks this screen to close, so the startActivity call after it still
            // runs from this activity.
            finish();
            startActivity(ChatActivity.createIntentWithUser(NewConversationActivity.this, userDTO, false, ChatEntry.Source.NEW_CHAT));
        } else if (!TextUtils.isEmpty(userDTO.getFacebook_id())) {
            facebookUserResolver.resolve(this, userDTO.getFacebook_id(), new ProfileNavigator.Callback() {
                @Override
                public void onUserResolved(FragmentActivity context, UserDTO user) {
                    NewConversationActivity.this.finish();
                    Intent intent = ChatActivity.createIntentWithUser(context, user, true, ChatEntry.Source.NEW_CHAT);
                    NewConversationActivity.this.startActivity(intent);
                }
            });
        }
    }


}
