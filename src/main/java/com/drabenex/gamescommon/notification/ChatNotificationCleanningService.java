/*
 * Background intent service that deletes a stored notification record whose id arrives in the
 * "notiId" extra. Negative ids, including the -1 default used when the extra is missing, are
 * ignored.
 */
package com.drabenex.gamescommon.notification;

import android.app.IntentService;
import android.content.Intent;

import com.drabenex.gamescommon.datasource.NotificationRepository;

public class ChatNotificationCleanningService extends IntentService {
    protected NotificationRepository notificationDataSource;

    public ChatNotificationCleanningService() {
        super(ChatNotificationCleanningService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int notiId = intent.getIntExtra("notiId", -1);
        if (notiId >= 0) {
            notificationDataSource.removeNotification(notiId);
        }
    }
}
