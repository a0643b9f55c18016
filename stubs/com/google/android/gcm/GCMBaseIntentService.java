// Stand-in for the GCM client library's GCMBaseIntentService (Google Cloud Messaging, not
// available here). No push service delivers to it; only the callbacks the app overrides exist.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected String[] getSenderIds(Context context) {
        return new String[0];
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
