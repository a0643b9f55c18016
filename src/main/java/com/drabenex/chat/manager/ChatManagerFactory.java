/*
 * Hands out one ChatManager for the process, made on the first call; contexts passed to later
 * calls are ignored.
 */
package com.drabenex.chat.manager;

import android.content.Context;

public class ChatManagerFactory {

    private static ChatManager instance;

    public static synchronized ChatManager create(Context context) {
        if (instance == null) {
            instance = new ChatManager(context);
        }
        return instance;
    }
}
