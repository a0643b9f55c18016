/*
 * Holds a player's game statistics as parsed from JSON through the annotated keys. These cover
 * counts of games played, won, lost and resigned, best game and top play points, and the longest
 * word, and each record is paired with the language it was set in. Only getters are exposed, and
 * counts are long and start at 0 while strings start null, so a missing key leaves these defaults.
 * Being Serializable, an instance can be put into an Intent extra or a Bundle.
 */
package com.drabenex.wordcrack.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatDTO
    implements Serializable
{

    @SerializedName("best_game_language")
    private String bestGameLanguaje;
    @SerializedName("best_game_points")
    private long bestGamePoints;
    @SerializedName("games_lost")
    private long gamesLost;
    @SerializedName("games_played")
    private long gamesPlayed;
    @SerializedName("games_resign")
    private long gamesResigned;
    /**
     * Played is not derived from won, lost and resigned; each count comes straight from its own
     * key.
     */
    @SerializedName("games_won")
    private long gamesWon;
    @SerializedName("longest_word")
    private String longestWord;
    @SerializedName("longest_word_language")
    private String longestWordLanguaje;
    @SerializedName("top_play_language")
    private String topPlayLanguaje;
    @SerializedName("top_play")
    private long topPlayPoints;

    public StatDTO()
    {
    }

    public long getGamesPlayed()
    {
        return gamesPlayed;
    }

    public long getGamesWon()
    {
        return gamesWon;
    }

    public long getGamesResigned()
    {
        return gamesResigned;
    }

    public long getGamesLost()
    {
        return gamesLost;
    }

    public long getBestGamePoints()
    {
        return bestGamePoints;
    }

    public String getBestGameLanguaje()
    {
        return bestGameLanguaje;
    }

    public long getTopPlayPoints()
    {
        return topPlayPoints;
    }

    public String getTopPlayLanguaje()
    {
        return topPlayLanguaje;
    }

    public String getLongestWord()
    {
        return longestWord;
    }

    public String getLongestWordLanguaje()
    {
        return longestWordLanguaje;
    }
}
