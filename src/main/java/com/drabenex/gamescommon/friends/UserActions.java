package com.drabenex.gamescommon.friends;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;

/**
 * What can be done with a user picked from a friends list.
 */
public final class UserActions {

    public interface Listener {

        void onUserSelected(UserDTO user);

        void onUserChat(UserDTO user);

        void onUserChallenge(UserDTO user);
    }

    private UserActions() {
    }
}
