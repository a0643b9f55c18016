/*
 * Gson-mapped holder for three opponent lists (suggested, recent and favorite), each an
 * OpponentListDTO with a plain getter and setter.
 */
package com.drabenex.wordcrack.dto;

import com.google.gson.annotations.SerializedName;

public class OpponentDTO {

    /**
     * Each SerializedName value is the JSON key for its field; when Gson reads input without that
     * key, the field stays null, so getters may return null.
     */
    @SerializedName("suggested_opponents")
    private OpponentListDTO suggestedOpponents;

    @SerializedName("recent_opponents")
    private OpponentListDTO recentOpponents;

    @SerializedName("favorites")
    private OpponentListDTO favorites;

    public OpponentListDTO getSuggestedOpponents() {
        return suggestedOpponents;
    }

    public void setSuggestedOpponents(OpponentListDTO suggestedOpponents) {
        this.suggestedOpponents = suggestedOpponents;
    }

    public OpponentListDTO getRecentOpponents() {
        return recentOpponents;
    }

    public void setRecentOpponents(OpponentListDTO recentOpponents) {
        this.recentOpponents = recentOpponents;
    }

    public OpponentListDTO getFavorites() {
        return favorites;
    }

    public void setFavorites(OpponentListDTO favorites) {
        this.favorites = favorites;
    }
}
