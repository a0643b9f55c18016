/*
 * Singleton AnimationsManager bound to the application context. The first context passed creates
 * it, and later ones are ignored.
 */
package com.drabenex.gamescommon.animations;

import android.content.Context;

public final class AnimationsManager_
    extends AnimationsManager
{

    private static AnimationsManager_ instance_;

    private AnimationsManager_(Context context) {
        mContext = context;
    }

    public static AnimationsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The application context keeps the process-wide instance from holding on to an
            // activity.
            instance_ = new AnimationsManager_(context.getApplicationContext());
        }
        return instance_;
    }

}
