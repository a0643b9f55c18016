/*
 * Forwards to NotificationCenter.getInstance, so every caller shares one app-wide filter.
 */
package com.drabenex.gamescommon.notification;

import android.content.Context;

public class NotificationCenterFactory {

    public static NotificationCenter getInstance(Context context) {
        return NotificationCenter.getInstance(context);
    }
}
