/*
 * Keeps one application-wide Context, set by initialize, which every method except the window-size
 * helpers reads, so initialize must run first. getId returns the system Android ID when it passes
 * hasValidId, and otherwise returns a random UUID persisted through Preferences and cached in a
 * static field. The remaining methods report screen size, tablet class and an upper-case language
 * code.
 */
package com.drabenex.wordcrack.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import java.util.Locale;
import java.util.UUID;

public final class Device{

    private static String fakeDeviceID = "";
    private static Context _context = null;

    public static void initialize(Context context)
    {
        // Only the first context is kept, but later calls still re-run Preferences.init with that
        // first context.
        if(_context == null) _context = context;
        Preferences.init(_context);
    }

    public static int getScreenYOffset(View globalView)
    {
        // Requires the stored context to be an Activity. The result is the display height minus
        // the view's measured height, so the view must already have been measured.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)_context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (dm.heightPixels - globalView.getMeasuredHeight());
    }

    private static String getAndroidId()
    {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static boolean hasValidId()
    {
        String dId = getAndroidId();

        // Rejects a null ID, one fixed ID value, and the literal text null in any letter case.
        return (dId != null && !dId.equals("9774d56d682e549c") && !dId.toLowerCase().equals("null"));
    }

    public static String getId()
    {
        String dId;

        if(hasValidId())
            dId = getAndroidId();
        else
        {
            if(fakeDeviceID == null || fakeDeviceID.equals(""))
            {
                // The stored value, with a fresh random UUID as the fallback, is written back so
                // the same ID is returned after restarts, and the static cache skips this step on
                // later calls.
                dId = Preferences.getString("android_id", UUID.randomUUID().toString());
                Preferences.edit().putString("android_id", dId).commit();
                fakeDeviceID = dId;
            }

            dId = Device.fakeDeviceID;
        }

        return dId;
    }

    public static boolean isTablet() {
        // True only for screen-size classes above normal, that is large and xlarge.
        return (_context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                > Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

    public static int getWindowHeight(Activity activity) {
        return getWindowDimension(activity)[1];
    }

    public static int getWindowWidth(Activity activity) {
        return getWindowDimension(activity)[0];
    }

    public static int[] getWindowDimension(Activity activity) {
        Rect dimensions = new Rect();
        Window window = activity.getWindow();
        // Uses the visible display frame, which leaves out areas covered by system windows such as
        // the status bar, so the size can be smaller than the physical screen.
        window.getDecorView().getWindowVisibleDisplayFrame(dimensions);
        return new int[] {dimensions.width(), dimensions.height()};
    }

    /**
     * We return always in uppercase
     * @return The language
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage().toUpperCase();

        // Brazilian Portuguese is the one locale that keeps its country. Any other language is cut
        // to two letters and becomes EN unless it is one of the seven listed codes, so a Dutch
        // locale yields EN.
        if (language.equals("PT") && Locale.getDefault().getCountry().equalsIgnoreCase("BR")) language = "PT-BR";
        else {
            //Remove the country from the string (like EN_US or EN-US)
            language = language.substring(0, 2);
            if (!language.equals("ES") && !language.equals("FR") && !language.equals("SV") && !language.equals("DE")
                    && !language.equals("IT") && !language.equals("CA") && !language.equals("PT"))
                language = "EN";
        }

        return language;
    }

}
