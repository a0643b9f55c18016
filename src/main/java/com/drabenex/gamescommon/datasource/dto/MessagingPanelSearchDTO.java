package com.drabenex.gamescommon.datasource.dto;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;

import java.util.List;

/**
 * Users found by a friends panel search.
 */
public class MessagingPanelSearchDTO {

    private List<UserDTO> list;

    public List<UserDTO> getList() {
        return list;
    }
}
