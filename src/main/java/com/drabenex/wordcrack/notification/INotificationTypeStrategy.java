/*
 * Builds the IntentNotification to show, either given a class or for background delivery.
 */
package com.drabenex.wordcrack.notification;

public interface INotificationTypeStrategy {

    IntentNotification resolveNotificationType(Class clazz);
    IntentNotification resolveNotificationTypeInBackground();
}
