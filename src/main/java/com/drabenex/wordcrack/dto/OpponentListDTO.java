package com.drabenex.wordcrack.dto;

import java.util.List;

/**
 * A list of users as the search and opponents endpoints send it, under the JSON key "friends".
 */
public class OpponentListDTO
{
    private List<MixUserDTO> friends;

    public OpponentListDTO()
    {
    }

    public List<MixUserDTO> getFriends()
    {
        return friends;
    }

    public void setFriends(List<MixUserDTO> friends)
    {
        this.friends = friends;
    }
}
