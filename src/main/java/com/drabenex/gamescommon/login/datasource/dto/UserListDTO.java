package com.drabenex.gamescommon.login.datasource.dto;

import java.util.List;

/**
 * A list of users as the API sends it.
 */
public class UserListDTO {

    private List<UserDTO> list;

    public List<UserDTO> getList() {
        return list;
    }

    public void setList(List<UserDTO> list) {
        this.list = list;
    }
}
