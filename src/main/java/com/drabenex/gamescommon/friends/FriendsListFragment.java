package com.drabenex.gamescommon.friends;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.drabenex.gamescommon.UserProfile;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.FriendsSection;

/**
 * Base of the friends lists a new game is started from; the hosting activity is the listener.
 */
public abstract class FriendsListFragment extends Fragment {

    public interface FriendsListListener {

        void inviteUser(BaseAdapter adapter, UserProfile user);

        void finishWithSelectedUser(FriendsSection section, Language language, UserProfile user);

        void openProfile(UserDTO user);
    }

    protected FriendsListListener getFriendsListListener() {
        return (FriendsListListener) getActivity();
    }
}
