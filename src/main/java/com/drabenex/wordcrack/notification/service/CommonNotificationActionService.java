package com.drabenex.wordcrack.notification.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

import com.drabenex.gamescommon.datasource.NotificationRepository;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.utils.Logger;
import com.drabenex.wordcrack.service.GameService;

/**
 * Runs a notification's action button in the background (started through
 * CommonNotificationActionService_, which sets the fields). Extras: "action" (0 = reject the game),
 * "gameId" and "notiId". The notification is taken off the screen and out of the store first, then
 * the action is sent to the server.
 */
public class CommonNotificationActionService extends IntentService {

    public static final int ACTION_REJECT = 0;

    protected NotificationRepository notificationDataSource;
    protected LoginDataSource loginDataSource;
    protected GameService wordStore;

    public CommonNotificationActionService() {
        super(CommonNotificationActionService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int notiId = intent.getIntExtra("notiId", -1);
        if (notiId >= 0) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notiId);
            notificationDataSource.removeNotification(notiId);
        }

        if (intent.getIntExtra("action", -1) == ACTION_REJECT) {
            try {
                wordStore.rejectGame(intent.getLongExtra("gameId", 0L));
            } catch (Exception e) {
                // No screen to report to: the game stays pending and can be rejected from the app.
                Logger.e("NotificationAction", "reject failed", e);
            }
        }
    }
}
