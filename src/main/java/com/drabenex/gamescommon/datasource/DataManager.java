package com.drabenex.gamescommon.datasource;

import android.content.Context;

import com.drabenex.gamescommon.GcmApplication;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;
import com.drabenex.wordcrack.manager.OfflineBoardsManager;
import com.google.android.gcm.GCMRegistrar;

/**
 * Keeps the logged-in user's data current for the dashboard. sync registers this device for push
 * messages; load, which does network work and must run off the main thread, tops up the stored
 * practice boards.
 */
public class DataManager {

    private final Context context;

    public DataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void sync() {
        // The messaging service answers in GCMIntentService.onRegistered, which sends the new id.
        if (!GCMRegistrar.isRegistered(context)) {
            GCMRegistrar.register(context, ((GcmApplication) context).getSenderId());
        }
        LoginDataSourceFactory.create(context).registerForNotifications();
    }

    public void load() {
        new OfflineBoardsManager(context).refreshBoards(AngryMixDataSource_.getInstance_(context));
    }
}
