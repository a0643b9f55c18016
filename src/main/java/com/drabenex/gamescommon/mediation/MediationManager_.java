/*
 * Lazily creates one shared MediationManager_ on the first call and returns it after that. It
 * keeps the application context, not the caller's, so a passed activity is not held.
 */
package com.drabenex.gamescommon.mediation;

import android.content.Context;

public final class MediationManager_
    extends MediationManager
{

    private static MediationManager_ instance_;

    private MediationManager_(Context context) {
        mContext = context;
    }

    public static MediationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new MediationManager_(context.getApplicationContext());
        }
        return instance_;
    }

}
