package com.drabenex.tools.nationality;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.drabenex.R;

import java.util.Locale;

/**
 * Display name and flag of a nationality.
 */
public final class NationalityManager {

    private NationalityManager() {
    }

    /** The country's name in the user's language, or "" when the code is unknown. */
    public static String getName(Context context, Nationality nationality) {
        return new Locale("", nationality.getCode()).getDisplayCountry();
    }

    /** The flag picture; one neutral flag stands for all countries. */
    public static Drawable getFlag(Context context, Nationality nationality) {
        return context.getResources().getDrawable(R.drawable.nationality_flag);
    }
}
