/*
 * Immutable holder for one parsed push notification: its type string, game and opponent ids, and
 * opponent display name, all set once in the constructor.
 */
package com.drabenex.symbiote.android.fcm.payload;

public class NotificationPayload {

    private final String type;
    private final long gameId;
    private final long opponentId;
    /**
     * The parser passes an empty string here when no name was sent.
     */
    private final String opponentName;

    public NotificationPayload(final String type, final long gameId, final long opponentId, final String opponentName) {
        this.type = type;
        this.gameId = gameId;
        this.opponentId = opponentId;
        this.opponentName = opponentName;
    }

    public String getType() {
        return type;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public long getGameId() {
        return gameId;
    }

    public long getOpponentId() {
        return opponentId;
    }
}
