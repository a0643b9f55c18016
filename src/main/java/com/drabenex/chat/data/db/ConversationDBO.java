/*
 * Plain holder for one Conversation row, filled and read by DataBaseHelper; its setters check
 * nothing.
 */
package com.drabenex.chat.data.db;

/**
 * One row of the Conversation table. A conversationId of -1 means a new row for
 * DataBaseHelper.setConversation.
 */
public class ConversationDBO implements DataBaseObject {

    /**
     * Conversation's constructor sets this to the opponent's user id when no row is stored yet.
     */
    private long conversationId = -1;
    /**
     * Conversation.comit raises this to the latest message time, e.g. 100 with messages at 80 and
     * 120 becomes 120, and never lowers it.
     */
    private long lastDate;
    private String privateKey;
    private String publicKey;
    private int type;
    private int unread;

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public long getLastDate() {
        return lastDate;
    }

    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
