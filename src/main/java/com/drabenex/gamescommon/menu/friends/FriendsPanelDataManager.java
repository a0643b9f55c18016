package com.drabenex.gamescommon.menu.friends;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.drabenex.gamescommon.config.CommonAppData;
import com.drabenex.gamescommon.datasource.ChatDataSource;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.datasource.dto.ChatHeaderDTO;
import com.drabenex.gamescommon.notification.INotificationListener;
import com.drabenex.gamescommon.notification.NotificationListenerBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the friends and chat panel: the number of conversations with unread messages, kept in
 * CommonAppData. The chat list sets it; while an activity is registered, a new-message push raises
 * it; listeners hear of every change on the main thread.
 */
public class FriendsPanelDataManager implements INotificationListener {

    public interface FriendsPanelDataListener {
        void OnUnreadConversationsUpdated();
    }

    protected NotificationListenerBinder mNotificationListenerBinder;
    protected CommonDataSource mCommonDataSource;
    protected CommonAppData mCommonAppData;
    protected ChatDataSource mChatDataSource;

    private final List<FriendsPanelDataListener> mListeners = new ArrayList<FriendsPanelDataListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected void afterInject() {
    }

    public void registerActivity(Activity activity) {
        mNotificationListenerBinder.addListener(this);
    }

    public void unregisterActivity(Activity activity) {
        mNotificationListenerBinder.removeListener(this);
    }

    public void addListener(FriendsPanelDataListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(FriendsPanelDataListener listener) {
        mListeners.remove(listener);
    }

    public int getUnreadConversations() {
        return mCommonAppData.getUnreadConversations();
    }

    /**
     * The conversation with this user was deleted, so it no longer counts as unread.
     */
    public void removeChatHeader(Long userId) {
        setUnreadConversations(Math.max(0, getUnreadConversations() - 1));
    }

    /**
     * The conversations as the server lists them: those with unread messages are counted.
     */
    public void setChatHeaders(List<ChatHeaderDTO> chatHeaders) {
        int unread = 0;
        for (ChatHeaderDTO chatHeader : chatHeaders) {
            if (chatHeader.getUnreadCount() > 0) {
                unread++;
            }
        }
        setUnreadConversations(unread);
    }

    public void cleanAll() {
        setUnreadConversations(0);
    }

    /**
     * Counts a new-message push; it stays unhandled so the push is still shown.
     */
    @Override
    public boolean onNewNotification(Bundle bundle) {
        if ("NEW_MESSAGE".equals(bundle.getString("data.TYPE"))) {
            setUnreadConversations(getUnreadConversations() + 1);
        }
        return false;
    }

    private void setUnreadConversations(int count) {
        mCommonAppData.setUnreadConversations(count);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FriendsPanelDataListener listener : new ArrayList<FriendsPanelDataListener>(mListeners)) {
                    listener.OnUnreadConversationsUpdated();
                }
            }
        });
    }
}
