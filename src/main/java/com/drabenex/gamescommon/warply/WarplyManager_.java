/*
 * Supplies the single WarplyManager instance. getInstance_ builds it once with the application
 * context, sets mContext and mUtils, then runs afterInject; later calls return the same object
 * whatever context they pass.
 */
package com.drabenex.gamescommon.warply;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.drabenex.tools.Utils_;

public final class WarplyManager_
    extends WarplyManager
{

    private Context context;

    private WarplyManager_(Context context) {
        this.context = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context instanceof Activity) {
            ((Utils_) mUtils).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity = ((Activity) context);
        return activity.findViewById(id);
    }

    private void init_() {
        if (context instanceof Activity) {
            Activity activity_ = ((Activity) context);
        }
        mContext = context;
        mUtils = Utils_.getInstance_(context);
        afterInject();
    }

    public void rebind(Context context) {
    }

    public static WarplyManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Only the application context is kept, never an activity, so the Activity checks in
            // init_ and afterSetContentView_ are false for this instance.
            instance_ = new WarplyManager_(context.getApplicationContext());
        }
        return instance_;
    }

    private static WarplyManager_ instance_;

}
