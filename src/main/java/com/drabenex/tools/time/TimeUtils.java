package com.drabenex.tools.time;

import android.content.res.Resources;

import com.drabenex.tools.utils.DateUtils;

import java.util.Locale;

/**
 * Date helpers under the names newer screens use; the work is done by tools.utils.DateUtils.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long parse(String date, Locale locale) {
        return DateUtils.toMillis(date, locale);
    }

    public static String timeSince(Resources res, long initialTime, long finalTime) {
        return DateUtils.toElapsedTime(res, initialTime, finalTime);
    }
}
