package com.drabenex.gamescommon.database.entity;

/**
 * The name the notification types build their event under (createNotificationCache); it is the
 * NotificationData that NotificationReceiver stores.
 */
public class NotificationsCache extends NotificationData {
}
