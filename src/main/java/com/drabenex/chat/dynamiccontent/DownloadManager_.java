/*
 * Builds and injects a fresh DownloadManager on each getInstance_ call; rebind swaps the context
 * and reruns init, which restores the last id and resets the queue.
 */
package com.drabenex.chat.dynamiccontent;

import android.content.Context;

import com.drabenex.tools.errormapper.ErrorMapper_;

public final class DownloadManager_
    extends DownloadManager
{

    private Context context_;

    private DownloadManager_(Context context) {
        context_ = context;
        init_();
    }

    public static DownloadManager_ getInstance_(Context context) {
        return new DownloadManager_(context);
    }

    private void init_() {
        mContext = context_;
        mErrorMapper = ErrorMapper_.getInstance_(context_);
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
