/*
 * Generated subclass built fresh on every getInstance_ call; it only stores the given context,
 * since init_ injects nothing, and rebind swaps that context.
 */
package com.drabenex.tools.api.datasource;

import android.content.Context;

public final class RequestLogger_
    extends RequestLogger
{

    private Context context_;

    private RequestLogger_(Context context) {
        context_ = context;
        init_();
    }

    public static RequestLogger_ getInstance_(Context context) {
        return new RequestLogger_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
