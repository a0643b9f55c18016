/*
 * Turns the chat data source's message list into list rows. The count, item and row lookups all
 * read mChatDataSource.getMessages() again on each call, so the rows always match what that list
 * holds at that moment. Image messages get an ImageMessageListItem and every other type gets a
 * plain TextView styled in code. A recycled view is reused only when it has the matching class.
 */
package com.drabenex.chat.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.chat.data.ChatDataSource;
import com.drabenex.chat.data.ChatMessage;
import com.drabenex.chat.data.ChatMessageStatus;
import com.drabenex.chat.data.ChatMessageType;
import com.drabenex.chat.ui.adapter.item.ImageMessageListItem;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Shows the chat data source's live message list: day rows centred, own messages on the right,
 * the other user's on the left, and a note under own messages that failed to send.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ChatAdapter extends BaseAdapter {

    @RootContext
    Context mContext;
    /**
     * Set when the singleton is built; every count, item and row lookup goes through it.
     */
    @Bean
    ChatDataSource mChatDataSource;
    private ScrollCallback mScrollCallback;

    public void setScrollCallback(ScrollCallback scrollCallback) {
        mScrollCallback = scrollCallback;
    }

    /**
     * Redraws the list and then lets the screen keep or move its scroll position.
     */
    public void refresh() {
        notifyDataSetChanged();
        if (mScrollCallback != null) {
            // Runs after notifyDataSetChanged, so the callback acts on the changed data set.
            mScrollCallback.onDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mChatDataSource.getMessages().size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return mChatDataSource.getMessages().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a message's id shifts when another is inserted above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItem(position).getType() == ChatMessageType.IMAGE) {
            // A recycled view is reused only if it is already an image item; a TextView left from
            // a text row is replaced.
            ImageMessageListItem item = convertView instanceof ImageMessageListItem ? (ImageMessageListItem) convertView
                    : new ImageMessageListItem(parent.getContext());
            item.bind(getItem(position));
            // Only SENDING_ERROR shows FAILED; every other status shows DONE.
            item.setDownloadState(getItem(position).getChatMessageStatus() == ChatMessageStatus.SENDING_ERROR
                    ? ImageMessageListItem.DownloadState.FAILED : ImageMessageListItem.DownloadState.DONE);
            return item;
        }
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // All styling is applied again on each call, because a recycled row may come from a date
        // row or from the other side's message.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 8 dp in pixels. At density 2.0 this is 16, giving 16 px at the sides and 8 px above and
        // below.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setTextColor(Color.BLACK);
        ChatMessage message = getItem(position);
        if (message.getType() == ChatMessageType.DATE) {
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            row.setBackgroundColor(Color.TRANSPARENT);
            // A null date leaves the row empty; otherwise the device's short date format is used.
            row.setText(message.getDate() == null ? "" : DateFormat.getDateFormat(parent.getContext()).format(message.getDate()));
            return row;
        }
        // A message with no sender counts as the other user's and sits on the left.
        boolean mine = message.getSender() != null && message.getSender().isIsMe();
        row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        row.setBackgroundColor(mine ? 0xFFD6ECFF : 0xFFEDEDED);
        String text = message.getTextMessage() == null ? "" : message.getTextMessage();
        // The note is added on its own line for any message with SENDING_ERROR, whichever side it
        // is on.
        if (message.getChatMessageStatus() == ChatMessageStatus.SENDING_ERROR) {
            text = text + "\n" + parent.getContext().getString(R.string.chat_message_not_sent);
        }
        row.setText(text);
        return row;
    }

    public interface ScrollCallback {
        void onDataSetChanged();
    }
}
