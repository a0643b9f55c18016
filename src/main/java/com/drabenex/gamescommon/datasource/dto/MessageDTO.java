package com.drabenex.gamescommon.datasource.dto;

import java.util.Date;

/**
 * One chat message as the API sends it; a message posted to the API carries its text and type.
 */
public class MessageDTO {

    private String message;
    private Date date;
    private String type;
    private Long user_id;
    private String reason;
    private String source_application;
    private long user_to_mention;

    public MessageDTO() {
    }

    public MessageDTO(String message, String type) {
        this.message = message;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public Date getParsedDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public Long getUserId() {
        return user_id;
    }

    public String getReason() {
        return reason;
    }

    public String getSourceApplication() {
        return source_application;
    }

    public long getUser_to_mention() {
        return user_to_mention;
    }
}
