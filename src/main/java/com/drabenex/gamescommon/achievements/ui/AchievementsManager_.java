/*
 * Builds an AchievementsManager for a given context, setting its activity reference and its data
 * source. getInstance_ creates a fresh object on every call, and rebind reruns the same setup for
 * a new context.
 */
package com.drabenex.gamescommon.achievements.ui;

import android.content.Context;
import android.util.Log;

import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.tools.navigation.BaseFragmentActivity;

public final class AchievementsManager_
    extends AchievementsManager
{

    private Context context_;

    private AchievementsManager_(Context context) {
        context_ = context;
        init_();
    }

    public static AchievementsManager_ getInstance_(Context context) {
        return new AchievementsManager_(context);
    }

    private void init_() {
        // Any other kind of context leaves mContext as it was, so it stays unset when the first
        // build uses a non-activity context.
        if (context_ instanceof BaseFragmentActivity) {
            this.mContext = ((BaseFragmentActivity) context_);
        } else {
            Log.w("AchievementsManager_", (("Due to Context class " + context_.getClass().getSimpleName()) +
                    ", the @RootContext BaseFragmentActivity won't be populated"));
        }
        this.mCommonDataSource = CommonDataSource_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
