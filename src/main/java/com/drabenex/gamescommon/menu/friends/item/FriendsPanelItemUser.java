/*
 * Represents one user row in the friends panel. It holds a UserDTO and draws it into a new or
 * recycled user view, and two items count as equal when their users share an id.
 */
package com.drabenex.gamescommon.menu.friends.item;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.drabenex.gamescommon.dashboard.UserIconPopulator;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.FriendsPanelSection;
import com.drabenex.gamescommon.menu.friends.view.FriendsPanelUserView;
import com.drabenex.gamescommon.menu.friends.view.FriendsPanelUserView_;

public class FriendsPanelItemUser extends FriendsPanelItem {

    private UserDTO user;
    private UserIconPopulator mUserIconPopulator;

    public FriendsPanelItemUser(FriendsPanelSection section, UserDTO user) {
        super(FriendsPanelItemType.USER, section);
        this.user = user;
        // This populator is used only to draw the user's icon in getView.
        this.mUserIconPopulator = new UserIconPopulator();
    }

    public UserDTO getUser() {
        return this.user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    @Override
    public View getView(Context context, View convertView, BaseAdapter adapter) {
        FriendsPanelUserView friendsPanelUserView;
        // Builds a fresh user view when the adapter has nothing to recycle. Otherwise it casts the
        // recycled row, which must be a user view.
        if (convertView == null) {
            friendsPanelUserView = FriendsPanelUserView_.build(context);
        }
        else {
            friendsPanelUserView = (FriendsPanelUserView) convertView;
        }
        // Reloading on every call overwrites whatever user a recycled view last showed.
        friendsPanelUserView.loadData(this.user);
        mUserIconPopulator.displayIconImage(friendsPanelUserView.getUserIcon(), this.user);
        return friendsPanelUserView;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        FriendsPanelItemUser other = (FriendsPanelItemUser) obj;
        // Two items with null users are equal. Otherwise matching ids decide, regardless of other
        // user fields.
        if (this.user == null) {
            if (other.user != null)
                return false;
        } else if (!this.user.getId().equals(other.user.getId()))
            return false;
        return true;
    }

}
