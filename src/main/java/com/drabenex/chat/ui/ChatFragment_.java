/*
 * Extends ChatFragment and keeps the root view from onCreateView until onDestroyView; findViewById
 * searches only inside that view. sendChat, scroll and refreshAdapter never run inline: each call
 * queues the base method, and it runs later.
 */
package com.drabenex.chat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.chat.data.ChatDataSource_;
import com.drabenex.chat.data.ChatMessage;
import com.drabenex.gamescommon.menu.friends.FriendsPanelDataManager_;

import org.androidannotations.api.view.HasViews;

/**
 * Fills the chat fragment's beans before the base onCreate and posts its UI-thread methods to the
 * main looper.
 */
public final class ChatFragment_
    extends ChatFragment
    implements HasViews
{

    private View contentView_;
    /**
     * Bound to the main looper, so posted work runs on the main thread even when the caller is on
     * another, and post returns at once.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_();
        super.onCreate(savedInstanceState);
    }

    private void init_() {
        // Both beans are process-wide singletons. The activity serves only to reach them, and
        // their instances hold its application context.
        mChatDataSource = ChatDataSource_.getInstance_(getActivity());
        mFriendsPanelDataManager = FriendsPanelDataManager_.getInstance_(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so findViewById returns null once the view is gone, rather than searching a
        // destroyed hierarchy.
        contentView_ = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        // Null before onCreateView and after onDestroyView; otherwise the search covers only the
        // fragment's own view.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void sendChat() {
        // Posted even from the main thread, so the send happens after the current message
        // finishes, not during this call.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ChatFragment_.super.sendChat();
            }

        });
    }

    @Override
    public void sendChat(final ChatMessage chatMessage) {
        // The message is captured and handed unchanged to the base method when the runnable runs.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ChatFragment_.super.sendChat(chatMessage);
            }

        });
    }

    @Override
    protected void scroll() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ChatFragment_.super.scroll();
            }

        });
    }

    @Override
    protected void refreshAdapter() {
        // All four methods post to the same handler, so they run in the order called; a refresh
        // requested before a scroll runs first.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ChatFragment_.super.refreshAdapter();
            }

        });
    }

}
