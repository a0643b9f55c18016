/*
 * Returns the process-wide NotificationDataSource_ singleton, so every caller shares one list of
 * events.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

public class NotificationDataSourceFactory {

    public static NotificationDataSource getInstance(Context context) {
        return NotificationDataSource_.getInstance_(context);
    }
}
