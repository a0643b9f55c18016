/*
 * Holds one player's word-game statistics as parsed from JSON: the shared counters from the parent
 * statistics type, a per-language record of the most points from a single word, and the details of
 * the last round.
 */
package com.drabenex.wordcrack.dto;

import com.drabenex.wordcrack.model.Round;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AngryMixUserStatsDTO extends StatDTO
{

    @SerializedName("most_points_single_word_by_language")
    private HashMap<String, Long> mostPointsSingleWordByLanguaje;

    @SerializedName("last_round_stats")
    private Round.RoundDetails lastRoundStats;

    public AngryMixUserStatsDTO()
    {
    }

    public Round.RoundDetails getLastRoundStats()
    {
        return lastRoundStats;
    }

    public HashMap<String, Long> getMostPointsSingleWordByLanguaje()
    {
        return mostPointsSingleWordByLanguaje;
    }
}
