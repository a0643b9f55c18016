/*
 * Hands out that same singleton typed as NotificationRepository, so callers see only the
 * interface.
 */
package com.drabenex.gamescommon.datasource;

import android.content.Context;

public class NotificationRepositoryFactory {

    public static NotificationRepository create(Context context) {
        return NotificationDataSource_.getInstance_(context);
    }
}
