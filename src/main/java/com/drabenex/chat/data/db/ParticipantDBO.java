package com.drabenex.chat.data.db;

/**
 * One row of the Participant table. A participantId of -1 means not stored yet:
 * DataBaseHelper.setParticipants inserts only those.
 */
public class ParticipantDBO implements DataBaseObject {

    private long participantId = -1;
    private long userId;
    private long conversationId;

    public long getParticipantId() {
        return participantId;
    }

    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }
}
