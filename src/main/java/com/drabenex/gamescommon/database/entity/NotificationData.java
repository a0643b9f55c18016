package com.drabenex.gamescommon.database.entity;

import android.text.SpannableString;

/**
 * One push event behind a status bar notification. id is the notification id of its type
 * (events of one type stack together); groupId is the game it belongs to, if any; userId and
 * sender are the user who caused it. The setters return this so that calls can be chained.
 */
public class NotificationData {

    private int id;
    private String type;
    private Long groupId;
    private Long userId;
    private String sender;
    private Integer messageId;
    private String title;
    private SpannableString message;
    private SpannableString subMessage;
    private String imageUrl;
    private long when;

    public int getId() {
        return id;
    }

    public NotificationData setNotificationId(int id) {
        this.id = id;
        return this;
    }

    public String getType() {
        return type;
    }

    public NotificationData setType(String type) {
        this.type = type;
        return this;
    }

    public Long getGroupId() {
        return groupId;
    }

    public NotificationData setGameId(long gameId) {
        this.groupId = gameId;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public NotificationData setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public String getSender() {
        return sender;
    }

    public NotificationData setUsername(String username) {
        this.sender = username;
        return this;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public NotificationData setMessageId(Integer messageId) {
        this.messageId = messageId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NotificationData setTitle(String title) {
        this.title = title;
        return this;
    }

    public SpannableString getMessage() {
        return message;
    }

    public NotificationData setMessage(SpannableString message) {
        this.message = message;
        return this;
    }

    /**
     * The line this event gets in a stack of several conversations or games; null for none.
     */
    public SpannableString getSubMessage() {
        return subMessage;
    }

    public NotificationData setSubMessage(SpannableString subMessage) {
        this.subMessage = subMessage;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public NotificationData setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public long getWhen() {
        return when;
    }

    public NotificationData setWhen(long when) {
        this.when = when;
        return this;
    }
}
