package com.drabenex.chat.data;

/**
 * A game event carried by an EVENT chat message: the application, the reason and the user it
 * mentions.
 */
public class GameEvent {

    private String application;
    private String reason;
    private long userToMention;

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
}
