package com.drabenex.gamescommon.datasource;

import com.drabenex.gamescommon.database.entity.NotificationData;

import java.util.List;

/**
 * The notifications shown for the game's events. An event's id is its type (e.g. 1010 a turn,
 * 1020 a chat message) and is also the id of the notification on screen, so events of one type
 * stack in one notification.
 */
public interface NotificationRepository {

    void saveNotification(NotificationData notification);

    void removeNotification(int id);

    List<NotificationData> getNotificationsByGroup(int id);

    /**
     * The user has seen everything of this type: its events go and its notification is closed.
     */
    void clearNotifications(int type);

    /**
     * The user opened the chat with userId: that user's events of this type go.
     */
    void clearNotificationsFrom(int type, long userId);
}
