/*
 * Keeps rating-prompt counters in the private "apprater" SharedPreferences file and decides when
 * to show AppRateDialog. Callers bump the launch and turns-played counters, record when a reminder
 * was shown, or turn prompting off for good. showRateDialogIfNeeded reads all four values back.
 * Every writer uses commit(), so each value is on disk before the method returns.
 */
package com.drabenex.wordcrack.rateApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.drabenex.tools.navigation.BaseFragmentActivity;

public class AppRater extends BaseFragmentActivity{

    @Override
    protected Fragment createFragment() {
        return null;
    }

    public static void incrementLaunchCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        // Increment launch counter
        long launchCount = prefs.getLong("APP_LAUNCHED_COUNTER", 0) + 1;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("APP_LAUNCHED_COUNTER", launchCount);
        editor.commit();
    }

    public static void incrementTurnsPlayed(Context context){

        // Unlike the other writers, this one ignores a null context; the others would throw on it.
        if(context != null){
            SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

            // Increment turns played counter
            long launchCount = prefs.getLong("TURNS_PLAYED_COUNTER", 0) + 1;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("TURNS_PLAYED_COUNTER", launchCount);
            editor.commit();
        }
    }

    public static void saveLastReminderTime(Context context){
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        // Save reminder time
        SharedPreferences.Editor editor = prefs.edit();
        // This is wall-clock milliseconds, and showRateDialogIfNeeded measures the gap from it to
        // space prompts at least a day apart.
        editor.putLong("LAST_REMINDER_TIME", System.currentTimeMillis());
        editor.commit();
    }

    public static void disableRating(Context context){
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        // Never ask for a rating again
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("NO_RATE", true);
        editor.commit();
    }

    public static boolean showRateDialogIfNeeded(final Context mContext,AppRateActionListener listener) {

        AppRateDialog rateDialog = new AppRateDialog(mContext, listener);

        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // All four conditions must hold: at least 3 launches, at least 2 turns, 86400000 ms (24
        // hours) since the last reminder, and no opt-out. With no reminder saved, the time
        // defaults to 0, so that check passes on first use. Example: 3 launches, 2 turns, no
        // reminder yet and no opt-out shows the dialog and returns true.
        if (prefs.getLong("APP_LAUNCHED_COUNTER", 0) >= 3 &&
            prefs.getLong("TURNS_PLAYED_COUNTER", 0) >= 2 &&
            System.currentTimeMillis() - prefs.getLong("LAST_REMINDER_TIME", 0) >= 86400000 &&
            !prefs.getBoolean("NO_RATE", false)) {

            // Show the dialog
            rateDialog.show();

            return true;

        }

        return false;
    }
}
