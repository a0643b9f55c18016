/*
 * Holds one Message row's values plus a modified flag. Conversation.comit sets conversationId and
 * chatOrder from the message's place in the list and raises modified when the order changes. It
 * then clears modified once DataBaseHelper.setMessages has run.
 */
package com.drabenex.chat.data.db;

/**
 * One row of the Message table. A messageId of -1 means not stored yet: DataBaseHelper.setMessages
 * inserts it; a stored message is written again only when modified.
 */
public class MessageDBO implements DataBaseObject {

    private long messageId = -1;
    private long senderId;
    private long conversationId;
    /**
     * The index in the conversation's message list; comit reassigns it, e.g. a message moving from
     * index 3 to 2 gets 2 and is marked modified.
     */
    private int chatOrder;
    private String message;
    /**
     * Holds a ChatMessageType name; BaseLegacyChatActivity matches it ignoring case and falls back
     * to TEXT for null or unknown values.
     */
    private String type;
    /**
     * Milliseconds since the epoch, set from Date.getTime or currentTimeMillis and read back with
     * new Date(time).
     */
    private long time;
    /**
     * application, reason and userToMention are copied into a GameEvent only for EVENT messages.
     */
    private String application;
    private String reason;
    private long userToMention;
    /**
     * Starts true, so a newly built message counts as changed until it is committed.
     */
    private boolean modified = true;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public int getChatOrder() {
        return chatOrder;
    }

    public void setChatOrder(int chatOrder) {
        this.chatOrder = chatOrder;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getUserToMention() {
        return userToMention;
    }

    public void setUserToMention(long userToMention) {
        this.userToMention = userToMention;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
