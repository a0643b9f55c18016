/*
 * Handles Google Cloud Messaging callbacks. The sender id comes from the application, messages go
 * to NotificationDispatcher, and a new registration id is stored through LoginDataSource. Errors
 * are logged at debug level and unregistration does nothing.
 */
package com.drabenex.gamescommon.notification.gcm;

import android.content.Context;
import android.content.Intent;

import com.drabenex.gamescommon.GcmApplication;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.notification.NotificationDispatcher;
import com.drabenex.logging.Logger;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {


    @Override
    protected String[] getSenderIds(Context context) {
        // The application must be a GcmApplication, or this cast throws ClassCastException.
        return new String[]{((GcmApplication) getApplication()).getSenderId()};
    }

    @Override
    protected void onError(Context context, String message) {
        Logger.debug("GCMIntentService", message);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        NotificationDispatcher.dispatch(context, intent.getExtras());
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        LoginDataSource.getInstance(context).setRegistrationId(registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
    }

}
