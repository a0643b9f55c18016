package com.drabenex.gamescommon.datasource.dto;

import java.util.List;

/**
 * One page of a conversation's messages.
 */
public class MessageListDTO {

    private List<MessageDTO> list;

    public List<MessageDTO> getList() {
        return list;
    }
}
