// Stand-in for the GCM client library's GCMRegistrar (Google Cloud Messaging is not available
// here). It also stands for the device's messaging service: register answers with a registration
// id of its own making, and unregister with its end, sent back the way the service calls back (a
// REGISTRATION broadcast to the app's GCMBroadcastReceiver, which hands it to the app's
// GCMBaseIntentService). The id is kept in the library's own preferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** The id the service gave this app, or "" when it is not registered. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        callBack(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_REGISTRATION_ID, "GCM-" + UUID.randomUUID()));
    }

    public static void unregister(Context context) {
        callBack(context, new Intent(ACTION_REGISTRATION).putExtra(EXTRA_UNREGISTERED, context.getPackageName()));
    }

    /** Stores the id and returns the one it replaces. */
    static String setRegistrationId(Context context, String registrationId) {
        String old = getRegistrationId(context);
        preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
        return old;
    }

    private static void callBack(Context context, Intent answer) {
        String app = context.getPackageName();
        context.sendBroadcast(answer.setPackage(app).addCategory(app));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
