/*
 * Builds the adapter by hand from a context. getInstance_ and rebind both store the context, set
 * mContext and mResourceManager from it, and then call afterInject, so every bind also creates a
 * fresh Stickers object.
 */
package com.drabenex.chat.stickers;

import android.content.Context;

import com.drabenex.chat.dynamiccontent.ChatDynamicContentManager_;

public final class StickersChooseAdapter_
    extends StickersChooseAdapter
{

    private Context context_;

    private StickersChooseAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static StickersChooseAdapter_ getInstance_(Context context) {
        return new StickersChooseAdapter_(context);
    }

    private void init_() {
        mContext = context_;
        mResourceManager = ChatDynamicContentManager_.getInstance_(context_);
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
