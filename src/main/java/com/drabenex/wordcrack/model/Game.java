/*
 * Holds one game's state as Gson reads it from JSON, each annotated field filled from the key
 * named in its @SerializedName. Most accessors just return the stored values. getLanguage,
 * getRound and isRandomOpponent derive their answers from raw strings or the opponent. The three
 * status predicates override DashboardGame hooks by sorting GameStatus values into active, ended
 * and pending-approval groups. The fields are plain and unsynchronised, and only id, player
 * number, language, message alerts, turn flag and language distribution have setters.
 */
package com.drabenex.wordcrack.model;

import com.drabenex.gamescommon.dashboard.impl.DashboardGame;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Game extends DashboardGame implements Serializable
{
    @SerializedName("id") private long id;
    @SerializedName("player_number") private int playerNumber;
    @SerializedName("coins") private int coins;
    @SerializedName("nudge") private boolean nudge;
    @SerializedName("my_message_alerts") private int myMessageAlerts;
    @SerializedName("my_score") private int myScore;
    @SerializedName("opponent_score") private int opponentScore;
    @SerializedName("game_status") private GameStatus gameStatus;
    @SerializedName("my_turn") private boolean myTurn;
    @SerializedName("turns_passed") private int turnsPassed;
    @SerializedName("created") private String createdDate;
    @SerializedName("last_play_date") private String lastPlayedDate;
    @SerializedName("opponent") private MixUserDTO opponent;
    @SerializedName("ended_status") private EndedStatus endedStatus;
    @SerializedName("ended_reason") private EndedReason endedReason;
    @SerializedName("lang_distribution") private String langDistribution;
    @SerializedName("turns_overview") private String turnsOverview;
    private String language;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTurnsOverview() {
        return turnsOverview;
    }

    public int getPlayerNumber() {
        return playerNumber;
    }

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public int getCoins() {
        return coins;
    }

    public boolean isNudge() {
        return nudge;
    }

    /**
     * Converts on every call through Language.get with true as the second argument, so a value set
     * through setLanguage shows up on the next read.
     */
    public Language getLanguage() {
        return Language.get(language, true);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getMyMessageAlerts() {
        return myMessageAlerts;
    }

    public void setMyMessageAlerts(int myMessageAlerts) {
        this.myMessageAlerts = myMessageAlerts;
    }

    public int getMyScore() {
        return myScore;
    }

    public int getOpponentScore() {
        return opponentScore;
    }

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    @Override
    public boolean isMyTurn() {
        return myTurn;
    }

    public void setMyTurn(boolean myTurn) {
        this.myTurn = myTurn;
    }

    public int getTurnsPassed() {
        return turnsPassed;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getLastPlayedDate() {
        return lastPlayedDate;
    }

    public MixUserDTO getOpponent() {
        return opponent;
    }

    /**
     * Returns -1 when turnsOverview is null. Otherwise it reads the first character as the round
     * number, so "3..." gives 3. It falls back to 1 when that character is not a digit, because
     * the swallowed NumberFormatException leaves the preset 1 in place.
     */
    public int getRound() {
        int round = -1;
        if (turnsOverview != null) {
            round = 1;
            try {
                round = Integer.valueOf(turnsOverview.substring(0,1));
            } catch (NumberFormatException e) {
            }
        }
        return round;
    }

    public EndedStatus getEndedStatus() {
        return endedStatus;
    }

    public EndedReason getEndedReason() {
        return endedReason;
    }

    public String getLangDistribution() {
        return langDistribution;
    }

    public void setLangDistribution(String langDistribution) {
        this.langDistribution = langDistribution;
    }

    /**
     * True only when an opponent is present and its id is 0. A null opponent gives false.
     */
    public boolean isRandomOpponent(){
        return getOpponent() != null && getOpponent().getId().longValue() == 0L;
    }

    /**
     * ACTIVE and PENDING_FIRST_MOVE both count as active. RANDOM, or a null status, fits none of
     * the three predicates, so all three return false for it.
     */
    @Override
    protected boolean isActive() {
        return (getGameStatus() == GameStatus.ACTIVE || getGameStatus() == GameStatus.PENDING_FIRST_MOVE);
    }

    @Override
    protected boolean isEnded() {
        return (getGameStatus() == GameStatus.ENDED);
    }

    @Override
    protected boolean isPendingApproval() {
        return (getGameStatus() == GameStatus.PENDING_APPROVAL || getGameStatus() == GameStatus.PENDING_FRIENDS_APPROVAL || getGameStatus() == GameStatus.PENDING_MY_APPROVAL);
    }
}
