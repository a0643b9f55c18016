package com.drabenex.chat.data.db;

/**
 * One row of the User table: a chat user known by id, with display name and username.
 */
public class ChatUserDBO implements DataBaseObject {

    private long userId;
    private String displayName;
    private String username;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
