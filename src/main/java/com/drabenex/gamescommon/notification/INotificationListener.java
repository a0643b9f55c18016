package com.drabenex.gamescommon.notification;

import android.os.Bundle;

/**
 * A fragment or manager told of each push while registered with NotificationListenerBinder.
 * Returning true means it was handled, so no status bar notification is shown for it.
 */
public interface INotificationListener {

    boolean onNewNotification(Bundle bundle);
}
