/*
 * Reads the coins earned in a round from the coins_won key; the value stays 0 when the key is
 * absent.
 */
package com.drabenex.wordcrack.dto;

import com.google.gson.annotations.SerializedName;

public class RoundResultsDTO
{

    @SerializedName("coins_won")
    private int coinsWon;

    public RoundResultsDTO()
    {
    }

    public int getCoinsWon()
    {
        return coinsWon;
    }
}
