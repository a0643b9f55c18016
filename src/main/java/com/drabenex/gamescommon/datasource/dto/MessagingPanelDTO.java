/*
 * Holds the three lists of the friends panel; no field is initialised here, so each list stays
 * null unless the deserializer fills it.
 */
package com.drabenex.gamescommon.datasource.dto;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;

import java.util.List;

/**
 * The friends panel: recent conversations, friends and suggested opponents.
 */
public class MessagingPanelDTO {

    private List<ChatHeaderDTO> chats;
    private List<UserDTO> friends;
    private List<UserDTO> suggested;

    public List<ChatHeaderDTO> getChats() {
        return chats;
    }

    public List<UserDTO> getFriends() {
        return friends;
    }

    public List<UserDTO> getSuggested() {
        return suggested;
    }
}
