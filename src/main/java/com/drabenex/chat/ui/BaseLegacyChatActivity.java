package com.drabenex.chat.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.drabenex.chat.data.ChatDataSource;
import com.drabenex.chat.data.ChatDataSource_;
import com.drabenex.chat.data.ChatMessage;
import com.drabenex.chat.data.ChatMessageStatus;
import com.drabenex.chat.data.ChatMessageType;
import com.drabenex.chat.data.ChatUtils;
import com.drabenex.chat.data.GameEvent;
import com.drabenex.chat.data.Sender;
import com.drabenex.chat.data.db.Conversation;
import com.drabenex.chat.data.db.DataBaseHelper_;
import com.drabenex.chat.data.db.MessageDBO;
import com.drabenex.gamescommon.analytics.ChatEntry;
import com.drabenex.gamescommon.datasource.dto.MessageDTO;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.notification.NotificationCenterFactory;
import com.drabenex.gamescommon.notification.NotificationListener;
import com.drabenex.tools.navigation.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Chat with one user, whose id and name the caller puts in the static fields before starting the
 * screen. The stored conversation is shown at once and refreshed from the game server's messages;
 * messages sent here are posted to the game server and then added to the stored conversation. While in front, the screen is asked
 * about each push first (handleNotification).
 */
public abstract class BaseLegacyChatActivity extends BaseFragmentActivity implements NotificationListener,
        ChatDataSource.ChatProvider, com.drabenex.gamescommon.datasource.ChatDataSource.OnUpdateFinishedListener {

    public static final String EXTRA_REFRESH = "refresh";

    public static UserDTO user;
    public static long userId = -1L;
    public static String userName;
    public static boolean newChat;
    public static ChatEntry.Source source;
    /** Sending is refused, e.g. the other user blocked this one: messages show as not sent. */
    public static boolean blockedSend;
    public static boolean waitingResponse;

    protected ChatDataSource mChatDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mChatDataSource = ChatDataSource_.getInstance_(this);
        mChatDataSource.getMe().setUserId(CredentialsManager_.getInstance_(this).getUserId());
        mChatDataSource.setChatProvider(this);
        super.onCreate(savedInstanceState);
        if (userName != null) {
            setTitle(userName);
        }
        showStoredMessages();
        fetchMessages();
    }

    /**
     * Fetches the conversation from the game server and shows it once stored. "Now" as the
     * partner's last activity makes every call fetch.
     */
    protected void fetchMessages() {
        com.drabenex.gamescommon.datasource.ChatDataSource_.getInstance_(this).updateHistoryIfOld(userId, new Date(), this);
    }

    @Override
    public void onUpdateFinished(final boolean updated) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (updated && !isFinishing()) {
                    showStoredMessages();
                }
            }
        });
    }

    /**
     * Shows the stored conversation oldest first, with day rows.
     */
    protected void showStoredMessages() {
        ArrayList<MessageDBO> stored = new ArrayList<MessageDBO>(mChatDataSource.getChatHistory(userId));
        Collections.sort(stored, new Comparator<MessageDBO>() {
            @Override
            public int compare(MessageDBO a, MessageDBO b) {
                return a.getTime() == b.getTime() ? 0 : (a.getTime() > b.getTime() ? 1 : -1);
            }
        });
        ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
        for (MessageDBO m : stored) {
            messages.add(toChatMessage(m));
        }
        mChatDataSource.setMessagesList(ChatUtils.addDateSeparators(messages));
    }

    private ChatMessage toChatMessage(MessageDBO m) {
        ChatMessageType type = ChatMessageType.TEXT;
        for (ChatMessageType t : ChatMessageType.values()) {
            if (t.name().equalsIgnoreCase(m.getType())) {
                type = t;
            }
        }
        ChatMessage message = new ChatMessage(type);
        Sender me = mChatDataSource.getMe();
        boolean mine = m.getSenderId() == me.getUserId();
        Sender sender = me;
        if (!mine) {
            sender = new Sender();
            sender.setUserId(m.getSenderId());
            sender.setDisplayName(userName);
        }
        message.setSender(sender);
        message.setTextMessage(m.getMessage());
        message.setDate(new Date(m.getTime()));
        message.setChatMessageStatus(mine ? ChatMessageStatus.SENT_READED : ChatMessageStatus.RECEIVED);
        if (type == ChatMessageType.EVENT) {
            GameEvent event = new GameEvent();
            event.setApplication(m.getApplication());
            event.setReason(m.getReason());
            event.setUserToMention(m.getUserToMention());
            message.setGameEvent(event);
        }
        return message;
    }

    /**
     * Called by the chat data source for each message sent from this screen: it is posted to the
     * game server in the background (sending, then sent or failed; a failed one can be sent again)
     * and, once the server has it, added to the stored conversation with the server's date. It is
     * marked as not sent while sending is blocked.
     */
    @Override
    public void sendTextChat(final ChatMessage message) {
        if (blockedSend) {
            message.setChatMessageStatus(ChatMessageStatus.SENDING_ERROR);
            return;
        }
        message.setChatMessageStatus(ChatMessageStatus.SENDING);
        final long to = userId;
        final long me = mChatDataSource.getMe().getUserId();
        final com.drabenex.gamescommon.datasource.ChatDataSource api = com.drabenex.gamescommon.datasource.ChatDataSource_.getInstance_(this);
        final DataBaseHelper_ db = DataBaseHelper_.getInstance_(this);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    MessageDTO sent = api.postChatMessage(to, message.getTextMessage(), message.getType().name());
                    MessageDBO m = new MessageDBO();
                    m.setMessage(message.getTextMessage());
                    m.setType(message.getType().name());
                    m.setSenderId(me);
                    m.setTime(sent != null && sent.getParsedDate() != null ? sent.getParsedDate().getTime() : System.currentTimeMillis());
                    Conversation conversation = mChatDataSource.getConversation(to);
                    conversation.getMessageDBOs().add(m);
                    conversation.comit(db);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean sent) {
                message.setChatMessageStatus(sent ? ChatMessageStatus.SENT_UNREAD : ChatMessageStatus.SENDING_ERROR);
                mChatDataSource.refreshMessages();
            }
        }.execute();
    }

    /**
     * Closes the chat with the given result code; the flag goes back to the caller as EXTRA_REFRESH.
     */
    public void finishWithResult(int resultCode, boolean refresh) {
        setResult(resultCode, new Intent().putExtra(EXTRA_REFRESH, refresh));
        finish();
    }

    @Override
    public boolean handleNotification(Bundle extras) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationCenterFactory.getInstance(this).addListener(this);
    }

    @Override
    protected void onPause() {
        NotificationCenterFactory.getInstance(this).removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mChatDataSource.setChatProvider(null);
        mChatDataSource.clear();
        super.onDestroy();
    }
}
