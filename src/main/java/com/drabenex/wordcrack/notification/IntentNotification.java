package com.drabenex.wordcrack.notification;

import android.content.Context;
import android.content.Intent;

/**
 * A launch Intent that also carries the status bar notification's id and message. Both are plain
 * fields: they are not extras and are not kept when the intent is parcelled.
 */
public class IntentNotification extends Intent {

    private int id;
    private String message;

    public IntentNotification(Context context, Class<?> cls) {
        super(context, cls);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
