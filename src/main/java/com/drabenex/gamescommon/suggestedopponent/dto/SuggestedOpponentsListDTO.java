/*
 * Wraps the list of suggested users, which starts out empty rather than null.
 */
package com.drabenex.gamescommon.suggestedopponent.dto;

import com.drabenex.gamescommon.login.datasource.dto.UserDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The opponents the server suggests.
 */
public class SuggestedOpponentsListDTO {

    private List<UserDTO> list = new ArrayList<UserDTO>();

    public List<UserDTO> getList() {
        return list;
    }
}
