package com.drabenex.gamescommon.notification;

import android.os.Bundle;

import org.androidannotations.annotations.EBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each push to the registered listeners, in the order they registered.
 */
@EBean(scope = EBean.Scope.Singleton)
public class NotificationListenerBinder {

    private final List<INotificationListener> listeners = new ArrayList<INotificationListener>();

    public synchronized void addListener(INotificationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(INotificationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Every listener is told; the result is true when any of them handled the push.
     */
    public boolean notifyListeners(Bundle bundle) {
        List<INotificationListener> copy;
        synchronized (this) {
            copy = new ArrayList<INotificationListener>(listeners);
        }
        boolean handled = false;
        for (INotificationListener listener : copy) {
            handled |= listener.onNewNotification(bundle);
        }
        return handled;
    }
}
