/*
 * Fills a UserGridView with a section's users and turns a tapped user id back into the matching
 * UserDTO, which it passes to whichever callback the constructor set. Each constructor leaves the
 * other callback null, so the tap handler tries friendsCallback first and otherwise uses the
 * Facebook one.
 */
package com.drabenex.gamescommon.newgame.findfriend;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.user.UserGridView;
import com.drabenex.gamescommon.user.adapter.IUserSectionGridPopulator;
import com.drabenex.gamescommon.user.adapter.UserSection;

/**
 * Shows a section's users in a grid; a tap goes to the friends or the Facebook friends callback.
 */
public class NewGameFriendsPopulator implements IUserSectionGridPopulator {

    private final BaseFriendsFragment.FriendsClickListener friendsCallback;
    private final BaseFriendsFragment.FacebookFriendsClickListener facebookCallback;

    public NewGameFriendsPopulator(BaseFriendsFragment.FriendsClickListener callback) {
        this.friendsCallback = callback;
        this.facebookCallback = null;
    }

    public NewGameFriendsPopulator(BaseFriendsFragment.FacebookFriendsClickListener callback) {
        this.friendsCallback = null;
        this.facebookCallback = callback;
    }

    @Override
    public void populate(final UserGridView gridView, final UserSection section) {
        gridView.getAdapter().setUsers(section.getUsers());
        gridView.setListener(new UserGridView.UserActionsListener() {
            @Override
            public void onUserClick(Long userId) {
                // Linear search by id over the section's users; the first match wins, and a null
                // or unknown id does nothing.
                for (UserDTO user : section.getUsers()) {
                    if (userId != null && userId.equals(user.getId())) {
                        if (friendsCallback != null) {
                            friendsCallback.onFriendClick(section, user, gridView.getAdapter());
                        } else {
                            // Reached only when the Facebook constructor was used, since
                            // friendsCallback is null then.
                            facebookCallback.onFacebookFriendClick(section, user, gridView.getAdapter());
                        }
                        return;
                    }
                }
            }
        });
    }
}
