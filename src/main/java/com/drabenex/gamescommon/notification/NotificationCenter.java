package com.drabenex.gamescommon.notification;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide filter for pushes: the screens in front (NotificationListener) and the fragments
 * and managers bound through NotificationListenerBinder are asked first, and a push that one of
 * them handles is not shown in the status bar.
 */
public class NotificationCenter implements NotificationFilter {

    private static NotificationCenter instance;

    private final List<NotificationListener> listeners = new ArrayList<NotificationListener>();
    private final NotificationListenerBinder binder;

    protected NotificationCenter(Context context) {
        binder = NotificationListenerBinder_.getInstance_(context);
    }

    public static synchronized NotificationCenter getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationCenter(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public synchronized void addListener(NotificationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removeListener(NotificationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isFiltered(Bundle extras) {
        if (extras == null) {
            return false;
        }
        List<NotificationListener> copy;
        synchronized (this) {
            copy = new ArrayList<NotificationListener>(listeners);
        }
        boolean handled = false;
        for (NotificationListener listener : copy) {
            handled |= listener.handleNotification(extras);
        }
        return binder.notifyListeners(extras) || handled;
    }
}
