package com.drabenex.gamescommon.datasource.dto;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.google.gson.annotations.SerializedName;

/**
 * A conversation in the chat list: the other user, the last message and how many are unread.
 */
public class ChatHeaderDTO {

    private UserDTO user;
    @SerializedName("last_text")
    private String lastText;
    @SerializedName("unread_count")
    private int unreadCount;

    public UserDTO getUser() {
        return user;
    }

    public String getLastText() {
        return lastText;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
