/*
 * Generated subclass that makes a new URLManager per getInstance_ call and copies the given
 * context into mContext, which getBaseURL needs to read the api_url resource.
 */
package com.drabenex.tools.api.datasource;

import android.content.Context;

public final class URLManager_
    extends URLManager
{

    private Context context_;

    private URLManager_(Context context) {
        context_ = context;
        init_();
    }

    public static URLManager_ getInstance_(Context context) {
        return new URLManager_(context);
    }

    private void init_() {
        mContext = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
