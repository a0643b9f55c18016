/*
 * Represents one chat row in the friends panel list. It holds a chat header and renders it into a
 * new or recycled chat view, and two items count as equal when their headers' users share an id.
 */
package com.drabenex.gamescommon.menu.friends.item;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.drabenex.gamescommon.dashboard.UserIconPopulator;
import com.drabenex.gamescommon.datasource.dto.ChatHeaderDTO;
import com.drabenex.gamescommon.menu.friends.FriendsPanelSection;
import com.drabenex.gamescommon.menu.friends.view.FriendsPanelChatView;
import com.drabenex.gamescommon.menu.friends.view.FriendsPanelChatView_;

public class FriendsPanelItemChat extends FriendsPanelItem {

    private ChatHeaderDTO chatHeader;
    private UserIconPopulator mUserIconPopulator;

    public FriendsPanelItemChat(FriendsPanelSection section, ChatHeaderDTO chatHeaderDTO) {
        super(FriendsPanelItemType.CHAT, section);
        this.chatHeader = chatHeaderDTO;
        // Each item builds its own icon populator, which is used only to draw the user's picture
        // in getView.
        mUserIconPopulator = new UserIconPopulator();
    }

    public ChatHeaderDTO getChatHeader() {
        return chatHeader;
    }

    public void setChatHeader(ChatHeaderDTO chatHeader) {
        this.chatHeader = chatHeader;
    }

    @Override
    public View getView(Context context, View convertView, BaseAdapter adapter) {
        FriendsPanelChatView friendsPanelChatView;
        // A null convertView means the adapter has no recycled row, so a fresh chat view is built.
        // Otherwise the recycled row is cast, which throws if it is not a chat view.
        if (convertView == null) {
            friendsPanelChatView = FriendsPanelChatView_.build(context);
        }
        else {
            friendsPanelChatView = (FriendsPanelChatView) convertView;
        }
        // Data is reloaded on every call because a recycled view may still show another chat.
        friendsPanelChatView.loadData(this.chatHeader);
        // The icon is set after loadData, from the header's user.
        mUserIconPopulator.displayIconImage(friendsPanelChatView.getUserIcon(), this.chatHeader.getUser());
        return friendsPanelChatView;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        FriendsPanelItemChat other = (FriendsPanelItemChat) obj;
        // Two items with null headers are equal. Otherwise only the user ids are compared, so
        // headers that differ in other fields still match.
        if (this.chatHeader == null) {
            if (other.chatHeader != null)
                return false;
        } else if (!this.chatHeader.getUser().getId().equals(other.chatHeader.getUser().getId()))
            return false;
        return true;
    }

}
