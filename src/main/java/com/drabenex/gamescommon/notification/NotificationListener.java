package com.drabenex.gamescommon.notification;

import android.os.Bundle;

/**
 * A screen that may take a push itself while it is in front. Returning true means it was
 * handled, so no status bar notification is shown for it.
 */
public interface NotificationListener {

    boolean handleNotification(Bundle extras);
}
