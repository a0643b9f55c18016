/*
 * A text badge that shows a notification count and hides itself when there is nothing to show. It
 * is registered as an Observer for a notification key. On each update, it re-reads that key's
 * count from the notification manager and applies the result on the UI thread. update requires
 * setNotificationKey to have been called first, and a null or empty key throws. The manager is
 * injected by BadgeView_.
 */
package com.drabenex.gamescommon.dashboard.tabs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.drabenex.tools.widget.CustomFontTextView;

import java.util.Observable;
import java.util.Observer;

public class BadgeView extends CustomFontTextView implements Observer {

    private String notificationKey = null;
    private Observer observerParent;
    /**
     * The default cap of 9 means a count of 9 shows "9" and a count of 10 shows "9+".
     */
    private int maxNotifications = 9;
    private boolean keepTabIcon = false;

    protected BadgeNotificationManager notificationManager;

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNotificationKey(String notificationKey) {
        this.notificationKey = notificationKey;
    }

    public String getNotificationKey() {
        return this.notificationKey;
    }

    public boolean getKeepTabIcon() {
        return keepTabIcon;
    }

    public void setObserverParent(Observer observerParent) {
        this.observerParent = observerParent;
    }

    public Observer getObserverParent() {
        return observerParent;
    }

    public void setMaxNotifications(int maxNotifications) {
        this.maxNotifications = maxNotifications;
    }

    // Counts above the maximum are shown as "<max>+"
    public void showCount(int count) {
        // A count of zero or below still takes the else branch; callers such as update hide the
        // badge instead.
        if (count > this.maxNotifications) {
            setText(this.maxNotifications + "+");
        } else {
            setText("" + count);
        }
    }

    @Override
    public void update(Observable observable, Object o) {

        if (TextUtils.isEmpty(notificationKey)) {
            // Fails fast, with a message saying the key is required to fetch counts from the
            // notification manager.
            throw new RuntimeException("BadgeView necesita el notificationKey con el cual obtener las notificaciones del BadgeNotificationManager.");
        } else {
            // Posting runs the count lookup and the view changes on the UI thread, whatever thread
            // update was called on.
            this.post(new Runnable() {

                @Override
                public void run() {
                    // The count is read when the runnable runs, not when update was called, so
                    // several quick updates each show the latest value.
                    int count = notificationManager.getCount(notificationKey);
                    if (count > 0) {
                        setVisibility(VISIBLE);
                        showCount(count);
                    } else {
                        setVisibility(GONE);
                    }
                    invalidate();
                }
            });

        }
    }
}
