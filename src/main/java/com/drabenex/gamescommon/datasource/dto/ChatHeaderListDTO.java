package com.drabenex.gamescommon.datasource.dto;

import java.util.List;

/**
 * One page of the user's conversations.
 */
public class ChatHeaderListDTO {

    private List<ChatHeaderDTO> list;

    public List<ChatHeaderDTO> getList() {
        return list;
    }
}
