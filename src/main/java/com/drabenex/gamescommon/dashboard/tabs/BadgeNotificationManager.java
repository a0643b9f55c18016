package com.drabenex.gamescommon.dashboard.tabs;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Notification counts by key (a tab's or a menu row's badge). Observers of a key hear of each new
 * count set under it and read it back with getCount.
 */
public class BadgeNotificationManager {

    private final Map<String, Integer> counts = new HashMap<String, Integer>();
    private final Map<String, KeyObservable> observables = new HashMap<String, KeyObservable>();

    public synchronized int getCount(String key) {
        Integer count = counts.get(key);
        return count == null ? 0 : count;
    }

    public void setCount(String key, int count) {
        synchronized (this) {
            counts.put(key, count);
        }
        observable(key).changed();
    }

    public void addObserver(String key, Observer observer) {
        observable(key).addObserver(observer);
    }

    public void removeObserver(String key, Observer observer) {
        observable(key).deleteObserver(observer);
    }

    private synchronized KeyObservable observable(String key) {
        KeyObservable observable = observables.get(key);
        if (observable == null) {
            observable = new KeyObservable();
            observables.put(key, observable);
        }
        return observable;
    }

    private static class KeyObservable extends Observable {
        void changed() {
            setChanged();
            notifyObservers();
        }
    }
}
