/*
 * Holds the events behind on-screen notifications in an in-memory list for the life of the
 * process. It closes a type's system notification once no event of that type is left. An event's
 * getId is both its type and the notification id, and every removal ends in
 * removeNotificationsFor(Integer, Long, Long), which also does the closing. The list is only read
 * or changed inside synchronized methods.
 */
package com.drabenex.gamescommon.datasource;

import android.app.NotificationManager;
import android.content.Context;

import com.drabenex.gamescommon.database.entity.NotificationData;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the events behind the notifications on screen, for as long as the process lives.
 */
@EBean(scope = EBean.Scope.Singleton)
public class NotificationDataSource implements NotificationRepository {

    @RootContext
    protected Context mContext;

    /**
     * Kept in arrival order; saveNotification adds without checking, so the same event can appear
     * twice.
     */
    private final List<NotificationData> mNotifications = new ArrayList<NotificationData>();

    @Override
    public synchronized void saveNotification(NotificationData notification) {
        mNotifications.add(notification);
    }

    @Override
    public synchronized void removeNotification(int id) {
        // The id is taken as a type, so every event of that type goes.
        removeNotificationsFor(id, null, null);
    }

    @Override
    public synchronized List<NotificationData> getNotificationsByGroup(int id) {
        // A new list each call, so callers can walk it after the lock is released.
        List<NotificationData> group = new ArrayList<NotificationData>();
        for (NotificationData notification : mNotifications) {
            if (notification.getId() == id) {
                group.add(notification);
            }
        }
        return group;
    }

    public void removeNotificationsFor(int type) {
        removeNotificationsFor(type, null, null);
    }

    /**
     * Removes the events of the type that belong to the game and/or user given (null matches
     * any); the notification closes when none of its events are left.
     */
    public synchronized void removeNotificationsFor(Integer type, Long gameId, Long userId) {
        // Removal goes through the iterator, because removing from the list inside a for-each
        // would throw ConcurrentModificationException.
        Iterator<NotificationData> it = mNotifications.iterator();
        while (it.hasNext()) {
            NotificationData notification = it.next();
            // For example, type 1020 with userId 7 drops only user 7's 1020 events; with both ids
            // null, every 1020 event goes.
            if (notification.getId() == type && (gameId == null || gameId.equals(notification.getGroupId()))
                    && (userId == null || userId.equals(notification.getUserId()))) {
                it.remove();
            }
        }
        // Runs even when nothing was removed, so any type left with no events has its notification
        // cancelled here.
        if (getNotificationsByGroup(type).isEmpty()) {
            cancel(type);
        }
    }

    @Override
    public void clearNotifications(int type) {
        removeNotificationsFor(type);
    }

    @Override
    public void clearNotificationsFrom(int type, long userId) {
        removeNotificationsFor(type, null, userId);
    }

    private void cancel(int id) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
