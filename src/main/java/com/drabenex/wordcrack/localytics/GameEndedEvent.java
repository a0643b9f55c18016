/*
 * Analytics event for a finished game, recording why it ended, the winner's points and the elapsed
 * time, each set by its own setter and stored as a string.
 */
package com.drabenex.wordcrack.localytics;

public class GameEndedEvent extends WordCrackBaseAnalyticsEvent{

    private final static String EVENT_ID = "game_ended";
    private final static String REASON_ATTR = "reason";
    private final static String POINTS_WINNER_ATTR = "points_winner";
    private final static String TIME_ELAPSED_ATTR = "time_elapsed";

    /**
     * Reasons for setReason: the game was completed, or it ended by rejection or resignation.
     */
    public final static String REASON_COMPLETED = "completed",
                                REASON_REJECTED = "rejected",
                                REASON_RESIGNED = "resigned";


    public GameEndedEvent(){
        super.setEventId(EVENT_ID);
    }

    public void setReason(String reason) {
        setParameter(REASON_ATTR, reason);
    }

    public void setPointsWinner(String pointsWinner){
        setParameter(POINTS_WINNER_ATTR, pointsWinner);
    }

    public void setTimeElapsed(String timeElapsed){
        setParameter(TIME_ELAPSED_ATTR, timeElapsed);
    }
}
