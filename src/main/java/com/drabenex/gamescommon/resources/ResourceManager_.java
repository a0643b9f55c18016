/*
 * Holder for a ResourceManager built on the application context, so it is not tied to any one
 * activity; the first call fixes the instance.
 */
package com.drabenex.gamescommon.resources;

import android.content.Context;

public final class ResourceManager_
    extends ResourceManager
{

    private static ResourceManager_ instance_;

    private ResourceManager_(Context context) {
        mContext = context;
    }

    public static ResourceManager_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new ResourceManager_(context.getApplicationContext());
        }
        return instance_;
    }

}
