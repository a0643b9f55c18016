/*
 * Chat message holding its text, the sender's user id and a raw date string, which is parsed only
 * when getParsedDate is called.
 */
package com.drabenex.wordcrack.model;

import java.util.Date;

import org.apache.http.impl.cookie.DateUtils;

public class Message {
    private String text;
    private String date;
    private int userId;

    public Message( String message, String date, int userId) {
        this.text = message;
        this.date = date;
        this.userId = userId;
    }

    /**
     * Leaves date null, so getParsedDate on such a message takes its fallback path.
     */
    public Message( String message, int userId) {
        this.text = message;
        this.userId = userId;
    }

    public String getText() {
        return text;
    }


    public void setText(String message) {
        this.text = message;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Parses with the one pattern "MM/dd/yyyy HH:mm:ss z". Any exception is printed and replaced
     * by the current time, so this never returns null, and a bad date looks like "now".
     */
    public Date getParsedDate() {
        Date date = null;
        try {
            date = DateUtils.parseDate(this.date,
                                       new String[]{
                                          "MM/dd/yyyy HH:mm:ss z"
                                       });
        } catch (Exception e) {
            e.printStackTrace();
            date = new Date();
        }

        return date;
    }
}
