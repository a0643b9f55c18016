/*
 * Outgoing payload for one turn, mapping points, coins, power-ups, words and turn type to the JSON
 * keys shown. Apart from points and words, the fields are write-only here.
 */
package com.drabenex.wordcrack.model;

import com.google.gson.annotations.SerializedName;

public class RoundPost {
    @SerializedName("points") private int points;
    @SerializedName("coins") private int coins;
    @SerializedName("power_ups") private String powerUps;
    @SerializedName("words") private String words;
    @SerializedName("turn_type") private String turnType;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public void setTurnType(String turnType) {
        this.turnType = turnType;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setPowerUps(String powerUps) {
        this.powerUps = powerUps;
    }

    /**
     * toString returns the same text as the constant's name. turnType itself is a String field, so
     * this enum only supplies the values to pass to setTurnType.
     */
    public enum TurnType {
        PLAY("PLAY"), REJECT("REJECT"), RESIGN("RESIGN");
        private final String turn;

        private TurnType(String t) {
            turn = t;
        }

        @Override
        public String toString() {
            return turn;
        }
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
