package com.drabenex.tools;

import android.content.Context;

import com.drabenex.tools.utils.AppUtils;

/**
 * The one shared instance of tools.Utils, also serving as AppUtils (same bean under its newer
 * name).
 */
public final class Utils_
    extends AppUtils
{

    private static Utils_ instance_;

    private Context context_;

    private Utils_(Context context) {
        context_ = context;
    }

    public static Utils_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new Utils_(context.getApplicationContext());
            instance_.init_();
        }
        return instance_;
    }

    private void init_() {
        ((Utils) this).mContext = context_;
    }

    public void afterSetContentView_() {
    }

}
