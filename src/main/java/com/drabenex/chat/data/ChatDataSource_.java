/*
 * Creates the single ChatDataSource lazily and ties it to the application context, so it does not
 * keep any Activity alive. Its dependencies are taken from their own shared instances before
 * afterInject runs, because afterInject reads the credentials. The methods marked @UiThread are
 * overridden to post their work to a main-looper Handler. That work always runs later, even when
 * the caller is already on the main thread, so getMessages right after clear can still show the
 * old items. sendChat is posted, and the onMessageRecieved call inside it reaches the override
 * here, which posts the append one more time.
 */
package com.drabenex.chat.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drabenex.chat.data.db.DataBaseHelper_;
import com.drabenex.chat.ui.ChatAdapter_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;

import java.util.ArrayList;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatDataSource_
    extends ChatDataSource
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ChatDataSource_(Context context) {
        context_ = context;
    }

    public static ChatDataSource_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is set aside while the instance is built and put back
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChatDataSource_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mCredentialsManager = CredentialsManager_.getInstance_(context_);
        mChatAdapter = ChatAdapter_.getInstance_(context_);
        mDataBaseHelper = DataBaseHelper_.getInstance_(context_);
        afterInject();
    }

    private static ChatDataSource_ instance_;

    @Override
    public void clear() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatDataSource_
                    .super.clear();
            }


        }
            );
    }

    @Override
    public void setMessagesList(final ArrayList<ChatMessage> list) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatDataSource_
                    .super.setMessagesList(list);
            }


        }
            );
    }

    @Override
    public void onMessageRecieved(final ChatMessage message) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatDataSource_
                    .super.onMessageRecieved(message);
            }


        }
            );
    }

    @Override
    public void removeMessage(final int position) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // The position is used when the posted task runs, so any change made to the list
                // in the meantime shifts what gets removed.
                ChatDataSource_
                    .super.removeMessage(position);
            }


        }
            );
    }

    @Override
    public void sendChat(final ChatMessage message) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChatDataSource_
                    .super.sendChat(message);
            }


        }
            );
    }

}
