package com.drabenex.gamescommon.datasource;

import com.drabenex.gamescommon.DrabenexGamesDataSource;
import com.drabenex.gamescommon.datasource.client.CommonClient;
import com.drabenex.gamescommon.datasource.dto.MessageDTO;
import com.drabenex.gamescommon.datasource.dto.MessageListDTO;
import com.drabenex.gamescommon.datasource.errorhandler.CommonErrorHandler;
import com.drabenex.gamescommon.notification.NotificationListenerBinder;
import com.drabenex.tools.api.datasource.URLManager;
import com.drabenex.tools.api.errorhandler.APIErrorHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.rest.RestService;

/**
 * Keeps each conversation's stored messages up to date with the API: a conversation is fetched
 * again only when the other user was active after its last fetch. Sends the user's messages.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ChatDataSource extends DrabenexGamesDataSource {

    public interface OnUpdateFinishedListener {
        void onUpdateFinished(boolean updated);
    }

    @RestService
    protected CommonClient mClient;

    @Bean
    protected NotificationListenerBinder mNotificationListenerBinder;

    @Bean
    protected URLManager mURLManager;

    private final Map<Long, Long> mLastUpdates = new HashMap<Long, Long>();

    @AfterInject
    public void afterInject() {
        mClient.setRestTemplate(getRestTemplate());
    }

    @Override
    protected APIErrorHandler getErrorHandler() {
        return new CommonErrorHandler();
    }

    @Override
    public void refreshBaseURL() {
        mClient.setRootUrl(mURLManager.getBaseURL());
    }

    /**
     * Posts a text message to the other user and answers it as the API stored it (with its date).
     * Runs on the caller's thread; a failure throws.
     */
    public MessageDTO postChatMessage(final long opponentId, final String message) {
        return postChatMessage(opponentId, message, "TEXT");
    }

    /** As postChatMessage(long, String), for a message of the given type (TEXT, or IMAGE for a sticker id). */
    public MessageDTO postChatMessage(final long opponentId, final String message, final String type) {
        return doAuthenticatedRequest(new IAuthRequestRunnable<MessageDTO>() {
            @Override
            public MessageDTO run() {
                return mClient.postChatMessage(mCredentialsManager.getUserId(), opponentId, new MessageDTO(message, type));
            }
        });
    }

    @Background
    public synchronized void updateHistoryIfOld(final Long userId, Date lastActivityTime, OnUpdateFinishedListener onUpdateFinishedListener) {
        Long lastUpdate = mLastUpdates.get(userId);
        boolean old = lastUpdate == null || (lastActivityTime != null && lastActivityTime.getTime() > lastUpdate);
        if (old) {
            MessageListDTO messages = doAuthenticatedRequest(new IAuthRequestRunnable<MessageListDTO>() {
                @Override
                public MessageListDTO run() {
                    return mClient.getChatMessages(mCredentialsManager.getUserId(), userId);
                }
            });
            com.drabenex.chat.data.ChatDataSource_.getInstance_(mContext).saveChatHistoryAppendPage(messages, userId);
            mLastUpdates.put(userId, System.currentTimeMillis());
        }
        if (onUpdateFinishedListener != null) {
            onUpdateFinishedListener.onUpdateFinished(old);
        }
    }
}
