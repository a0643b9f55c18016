package com.drabenex.gamescommon.menu.friends.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.menu.friends.FriendsPanelOptionsManager;

/**
 * A friends panel row whose options (chat and play, or profile and delete) show while it is the
 * selected row of the FriendsPanelOptionsManager; the options go to the Listener.
 */
public abstract class FriendsPanelOptionsView extends LinearLayout {

    public interface Listener {
        void onPanelOptionChatClick(UserDTO user);

        void onPanelOptionPlayClick(UserDTO user);

        void onPanelOptionProfileClick(UserDTO user);

        void onPanelOptionDeleteClick(UserDTO user);
    }

    protected FriendsPanelOptionsManager mFriendsPanelOptionsManager;
    protected Listener mListener;

    public FriendsPanelOptionsView(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    protected abstract View getOptions();

    public void showOptions() {
        getOptions().setVisibility(View.VISIBLE);
    }

    public void hideOptions() {
        getOptions().setVisibility(View.INVISIBLE);
    }
}
