package com.drabenex.wordcrack.menu;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;

/**
 * The profile screen as ProfileActivity sees it. Its content is ProfileFragment, which opens
 * chat, settings and the lists itself; only the host's side is named here.
 */
public final class ProfileScreen {

    private ProfileScreen() {
    }

    public interface ProfileScreenListener {
        void openSettings();

        void openChat(UserDTO user);
    }
}
