package com.drabenex.gamescommon.notification;

import android.os.Bundle;

/**
 * Decides whether a push is taken by the app in front instead of being shown.
 */
public interface NotificationFilter {

    boolean isFiltered(Bundle extras);

    void addListener(NotificationListener listener);

    void removeListener(NotificationListener listener);
}
