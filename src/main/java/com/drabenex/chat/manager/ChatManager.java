package com.drabenex.chat.manager;

import android.content.Context;

import com.drabenex.chat.data.ChatDataSource_;

/**
 * The chat's app-wide state seen from outside the chat screens.
 */
public class ChatManager {

    private final Context mContext;

    public ChatManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Forgets the signed-out user's chats: the stored conversations and the messages in memory.
     */
    public void clear() {
        ChatDataSource_ chatDataSource = ChatDataSource_.getInstance_(mContext);
        chatDataSource.clearChatHistory();
        chatDataSource.clear();
    }
}
