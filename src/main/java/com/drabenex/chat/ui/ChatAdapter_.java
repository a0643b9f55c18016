/*
 * Keeps one ChatAdapter for the process. The first getInstance_ call builds it on the application
 * context and injects its context and chat data source. Later calls return that same object,
 * whatever context they pass.
 */
package com.drabenex.chat.ui;

import android.content.Context;

import com.drabenex.chat.data.ChatDataSource_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatAdapter_
    extends ChatAdapter
{

    private Context context_;
    private static ChatAdapter_ instance_;

    private ChatAdapter_(Context context) {
        context_ = context;
    }

    public static ChatAdapter_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is swapped for null while the bean is built and then restored,
            // leaving the caller's notifier as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChatAdapter_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
        mChatDataSource = ChatDataSource_.getInstance_(context_);
    }

}
