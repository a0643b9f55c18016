/*
 * Creates one VersionManager for the process on first use, bound to the application context, and
 * gives it the preference store from PreferenceStoreFactory at construction.
 */
package com.drabenex.gamescommon.version;

import android.content.Context;

import com.drabenex.gamescommon.PreferenceStoreFactory;

public final class VersionManager_
    extends VersionManager
{

    private static VersionManager_ instance_;

    private VersionManager_(Context context) {
        mPreferences = PreferenceStoreFactory.getInstance(context);
    }

    public static VersionManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new VersionManager_(context.getApplicationContext());
        }
        return instance_;
    }

}
