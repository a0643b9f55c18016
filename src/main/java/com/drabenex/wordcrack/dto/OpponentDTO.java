package com.drabenex.wordcrack.dto;

import com.drabenex.wordcrack.model.FriendListDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills each list from the JSON key named in its annotation. If a key is absent from the
 * response, its field stays null, so every getter here may return null.
 */
public class OpponentDTO {

    @SerializedName("suggested_opponents")
    private FriendListDTO suggestedOpponents;

    @SerializedName("recent_opponents")
    private FriendListDTO recentOpponents;

    @SerializedName("favorites")
    private FriendListDTO favorites;

    public FriendListDTO getSuggestedOpponents() {
        return suggestedOpponents;
    }

    public void setSuggestedOpponents(FriendListDTO suggestedOpponents) {
        this.suggestedOpponents = suggestedOpponents;
    }

    public FriendListDTO getRecentOpponents() {
        return recentOpponents;
    }

    public void setRecentOpponents(FriendListDTO recentOpponents) {
        this.recentOpponents = recentOpponents;
    }

    public FriendListDTO getFavorites() {
        return favorites;
    }

    public void setFavorites(FriendListDTO favorites) {
        this.favorites = favorites;
    }
}
