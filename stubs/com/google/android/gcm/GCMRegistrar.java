// Stand-in for the GCM client library's GCMRegistrar (Google Cloud Messaging is not available
// here): registering never yields a registration id.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }

    public static boolean isRegistered(Context context) {
        return false;
    }

    public static void register(Context context, String... senderIds) {
    }

    public static void unregister(Context context) {
    }
}
