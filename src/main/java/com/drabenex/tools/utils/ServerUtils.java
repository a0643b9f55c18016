package com.drabenex.tools.utils;

import android.content.Context;

import java.util.Date;

/**
 * Keeps how far the server clock is from the device clock (server minus local, in ms).
 */
public final class ServerUtils {

    private static final String PREFERENCES = "server_utils";
    private static final String TIME_DIFF = "server_to_local_time_diff";

    private ServerUtils() {
    }

    public static void setServerToLocalTimeDiff(Context context, Date serverDate, Date localDate) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putLong(TIME_DIFF, serverDate.getTime() - localDate.getTime()).apply();
    }
}
