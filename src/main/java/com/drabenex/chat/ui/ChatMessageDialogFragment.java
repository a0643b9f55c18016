/*
 * Builds a list dialog whose entries depend on whether the message failed to send, and maps the
 * tapped entry back to one listener call. The message, position and listener are plain fields set
 * through the setters before showing. None of them is kept in arguments or saved state, so a
 * dialog the system rebuilds has them null or zero, and its taps then do nothing.
 */
package com.drabenex.chat.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.drabenex.R;
import com.drabenex.chat.data.ChatMessage;
import com.drabenex.chat.data.ChatMessageStatus;

/**
 * Actions on one of your own messages: copy and forward, or for a message that failed to send,
 * retry and delete as well. The chosen action goes to the listener with the message's position.
 */
public class ChatMessageDialogFragment extends DialogFragment {

    private ChatMessageDialogListener mListener;
    private ChatMessage mChatMessage;
    /**
     * Passed back only with retry and delete; copy and forward receive the message alone.
     */
    private int mPosition;

    public static ChatMessageDialogFragment newInstance() {
        return new ChatMessageDialogFragment();
    }

    public void setChatDialogListener(ChatMessageDialogListener listener) {
        mListener = listener;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null message counts as not failed, so it gets copy and forward.
        final boolean failed = mChatMessage != null && mChatMessage.getChatMessageStatus() == ChatMessageStatus.SENDING_ERROR;
        // The string ids double as action codes. The tapped index picks its id from this same
        // array, so the order shown and the dispatch stay matched.
        final int[] actions = failed
                ? new int[] { R.string.chat_retry, R.string.chat_delete, R.string.chat_copy }
                : new int[] { R.string.chat_copy, R.string.chat_forward };
        String[] items = new String[actions.length];
        for (int i = 0; i < actions.length; i++) {
            items[i] = getString(actions[i]);
        }
        return new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Taps are ignored while the listener or message is missing.
                if (mListener == null || mChatMessage == null) {
                    return;
                }
                // For a failed message, index 1 gives chat_delete and reaches the last branch; for
                // any other message, index 1 gives chat_forward.
                int action = actions[which];
                if (action == R.string.chat_copy) {
                    mListener.onCopyMessage(mChatMessage);
                } else if (action == R.string.chat_forward) {
                    mListener.onForwardMessage(mChatMessage);
                } else if (action == R.string.chat_retry) {
                    mListener.onRetryMessage(mChatMessage, mPosition);
                } else {
                    mListener.onDeleteMessageSendingError(mChatMessage, mPosition);
                }
            }
        }).create();
    }

    public interface ChatMessageDialogListener {
        void onCopyMessage(ChatMessage message);

        void onRetryMessage(ChatMessage message, int position);

        void onForwardMessage(ChatMessage message);

        void onDeleteMessageSendingError(ChatMessage message, int position);
    }
}
