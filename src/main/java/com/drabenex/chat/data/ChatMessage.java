/*
 * One row of the chat list, either a message or a DATE marker, carrying its sender, its delivery
 * status and a grouping flag that ChatUtils sets from its neighbours. The type is fixed at
 * construction, and status starts as SENDING.
 */
package com.drabenex.chat.data;

import com.drabenex.chat.ui.Listable;

import java.util.Date;

public class ChatMessage implements Listable {
    private ChatMessageType mType;
    private String mTextMessage;
    private GameEvent mGameEvent;
    private Sender mSender;
    private ChatMessageStatus mChatMessageStatus;

    private Date mDate;
    private ItemArrangement itemArrangement;


    public ChatMessage(ChatMessageType type) {
        mType = type;
        mChatMessageStatus = ChatMessageStatus.SENDING;
    }

    public Sender getSender() {
        return mSender;
    }

    public void setSender(Sender mSender) {
        this.mSender = mSender;
    }

    public ChatMessageType getType() {
        return mType;
    }

    public String getTextMessage() {
        return mTextMessage;
    }

    public void setTextMessage(String textMessage) {
        mTextMessage = textMessage;
    }

    public ChatMessageStatus getChatMessageStatus() {
        return mChatMessageStatus;
    }

    public void setChatMessageStatus(ChatMessageStatus mChatMessageStatus) {
        this.mChatMessageStatus = mChatMessageStatus;
    }

    public GameEvent getGameEvent() {
        return mGameEvent;
    }

    public void setGameEvent(GameEvent gameEvent) {
        mGameEvent = gameEvent;
    }


    public void setDate(Date date) {
        mDate = date;
    }

    public Date getDate() {
        return mDate;
    }


    public ItemArrangement getItemArrangement() {
        return itemArrangement;
    }

    public void setItemArrangement(ItemArrangement itemArrangement) {
        this.itemArrangement = itemArrangement;
    }

    /**
     * The other message's sender is dereferenced only when the types match; a DATE marker without
     * a sender therefore compares false against a TEXT message, but two DATE markers would need a
     * sender.
     */
    public boolean sameAs(ChatMessage other) {
        return other.getType() == getType()&& other.getSender().equals(getSender());
    }


    /**
     * Position of a message within a run of adjacent messages that share a type and sender; SINGLE
     * means it has no such neighbour.
     */
    public enum ItemArrangement {FIRST_IN_GROUP, MIDDLE_IN_GROUP, LAST_IN_GROUP, SINGLE}
}
