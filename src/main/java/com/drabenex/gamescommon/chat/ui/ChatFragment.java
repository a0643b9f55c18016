/*
 * Shows the chat for one game and lets the user post to it. Each start loads messages in a
 * background task and rebuilds the list in time order, with timestamp headers at gaps of over an
 * hour. It then tells the server the alerts are read and scrolls to the bottom. Sending adds the
 * message to the screen at once and clears the input; if the post fails, the text is restored, the
 * shown message removed and the list reloaded. Connection failures while loading open a retry
 * dialog that answers through onAccept and onCancel, and results reach the host through Callbacks.
 */
package com.drabenex.gamescommon.chat.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenex.gamescommon.R;
import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.datasource.dto.MessageDTO;
import com.drabenex.gamescommon.datasource.dto.MessageListDTO;
import com.drabenex.gamescommon.login.datasource.CredentialsManager;
import com.drabenex.tools.errormapper.ErrorMapper;
import com.drabenex.tools.navigation.NavigationFragment;
import com.drabenex.tools.task.AuthDialogErrorManagedAsyncTask;
import com.drabenex.tools.widget.dialog.AcceptCancelDialogFragment;
import com.googlecode.androidannotations.annotations.Bean;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.web.client.ResourceAccessException;

public class ChatFragment extends NavigationFragment<ChatFragment.Callbacks> implements AcceptCancelDialogFragment.IDialogOnAcceptCancelListener {

    /**
     * 60 * 60 * 1000 = 3,600,000 ms; createChat adds a timestamp header before a message only when
     * it is more than this after the previous one.
     */
    private static final long MESSAGE_TIME_DIFF = 60 * 60 * 1000; // 1 hour

    @Bean
    ErrorMapper mErrorMapper;
    @Bean
    CredentialsManager mCredentialsManager;
    @Bean
    CommonDataSource mDataSource;

    private String opponentName;
    private long gameId;
    private ViewGroup messageList;
    private EditText inputMessage;
    private ScrollView scroller;
    private Button btnSend;
    /**
     * Becomes true only after resetChatAlerts succeeds; the activity sends it back as a result on
     * back press.
     */
    private boolean messageAlertsReseted = false;

    /**
     * Instantiates the generated ChatFragment_ subclass and stores the game id and opponent name
     * under the activity's keys, which onCreate reads back.
     */
    public static Fragment getNewFragment(long gameId, String opponentName) {
        ChatFragment fragment = new ChatFragment_();
        Bundle args = new Bundle();
        args.putLong(BaseChatActivity.GAME_ID, gameId);
        args.putString(BaseChatActivity.OPPONENT_NAME, opponentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the arguments lack a game id, matching the activity's default.
        gameId = getArguments().getLong(BaseChatActivity.GAME_ID, -1);
        opponentName = getArguments().getString(BaseChatActivity.OPPONENT_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment, container, false);

        messageList = (ViewGroup) view.findViewById(R.id.message_list);
        inputMessage = (EditText) view.findViewById(R.id.input_message);
        scroller = (ScrollView) view.findViewById(R.id.scroller);
        btnSend = (Button) view.findViewById(R.id.btn_send);
        TextView header = (TextView) view.findViewById(R.id.chat_header_title);
        header.setText(String.format(getString(R.string.chat_with), opponentName));

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChatMessage();
            }
        });

        // Only IME_ACTION_SEND sends; any other action returns false so the default handling
        // applies.
        inputMessage.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                case EditorInfo.IME_ACTION_SEND:
                    sendChatMessage();
                    handled = true;
                    break;
                }
                return handled;
            }
        });
        inputMessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Checking ACTION_DOWN sends once per Enter press, since the listener also sees
                // the key-up event.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    sendChatMessage();
                    handled = true;
                }
                return handled;
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        // Runs every time the fragment starts, so returning to it refreshes the chat.
        loadChatMessages();
        super.onStart();
    }

    public void loadChatMessages() {

        String loadingText = getResources().getString(R.string.loading);
        // On success the list is rebuilt first and alerts are reset after, so the reset's
        // scroll-to-bottom follows the new views.
        new AuthDialogErrorManagedAsyncTask<ChatFragment, Void, Void, MessageListDTO>(this, mErrorMapper, loadingText) {

            // Stored in onException because showErrorMessage receives no host, yet needs one to
            // build and target the retry dialog.
            ChatFragment currentHost;

            @Override
            protected MessageListDTO doInBackground(Void... params) throws Exception {
                return mDataSource.getChatMessages(gameId);
            }

            @Override
            protected void onException(ChatFragment currentHost,
                                       Exception exception) {
                this.currentHost = currentHost;
                super.onException(currentHost, exception);
            }

            @Override
            protected void showErrorMessage(Exception exception, String message) {
                // Spring's ResourceAccessException marks an I/O failure reaching the server. The
                // dialog targets this fragment, so Retry and Cancel land in onAccept and onCancel,
                // and other errors use the default message.
                if (exception instanceof ResourceAccessException) {
                    AcceptCancelDialogFragment dialog = AcceptCancelDialogFragment.newFragment(currentHost
                            .getString(R.string.server_connection_failed),
                            currentHost.getString(R.string.retry), currentHost.getString(R.string.cancel));
                    dialog.setTargetFragment(currentHost, 0);
                    dialog.show(currentHost.getFragmentManager(), "retry_dialog");
                } else {
                    super.showErrorMessage(exception, message);
                }
            }

            @Override
            protected void onPostExecute(ChatFragment currentHost, MessageListDTO result) {
                // createChat sorts the returned list in place.
                currentHost.createChat(result.getList());
                currentHost.resetChatAlerts();
                super.onPostExecute(currentHost, result);
            }
        }.execute();
    }

    private void resetChatAlerts() {
        new AuthDialogErrorManagedAsyncTask<ChatFragment, Void, Void, Void>(this, mErrorMapper, null, false) {

            @Override
            protected Void doInBackground(Void... params) throws Exception {
                mDataSource.resetChatAlerts(gameId);
                return null;
            }

            @Override
            protected void onPostExecute(final ChatFragment currentHost, Void result) {
                // Posted so the scroll runs after the new message views are laid out.
                currentHost.scroller.post(new Runnable() {
                    public void run() {
                        currentHost.scroller.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                messageAlertsReseted = true;
                super.onPostExecute(currentHost, result);
            }
        }.execute();
    }

    private void sendChatMessage() {
        String message = inputMessage.getText().toString();
        // Rejects empty and whitespace-only input; a text of only spaces matches \s* and sends
        // nothing.
        if (message.length() > 0 && !message.matches("\\s*")) {
            new AuthDialogErrorManagedAsyncTask<ChatFragment, Void, Void, Void>(this, mErrorMapper, null, false) {

                private ChatMessageView chatMessage;
                private String message;

                // Runs on the UI thread before the post. It shows the message at once and scrolls
                // down, then copies the text into the field message before clearing the input,
                // because doInBackground reads that field later.
                @Override
                protected void onPreExecute() {
                    chatMessage = new ChatMessageView(getActivity(),
                            inputMessage.getText().toString(), true);
                    messageList.addView(chatMessage);

                    scroller.post(new Runnable() {
                        public void run() {
                            scroller.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                    message = inputMessage.getText().toString();
                    inputMessage.setText(null);
                }

                @Override
                protected Void doInBackground(Void... params) throws Exception {
                    mDataSource.postChatMessage(gameId, message);
                    return null;
                }

                // Undoes the optimistic send: restores the text, removes the shown message view
                // and reloads the chat so the screen matches the server.
                @Override
                protected void onException(ChatFragment currentHost, Exception exception) {
                    super.onException(currentHost, exception);
                    currentHost.mCallbacks.onSendMessageError();
                    currentHost.inputMessage.setText(message);
                    currentHost.messageList.removeView(chatMessage);
                    currentHost.loadChatMessages();
                    currentHost.inputMessage.requestFocus();
                }

                @Override
                protected void showErrorMessage(Exception exception, String message) {
                    // Replaces the default error output with a toast for every send failure.
                    Toast.makeText(getActivity(), getString(R.string.error_chat_message), Toast.LENGTH_LONG).show();
                }

                @Override
                protected void onPostExecute(ChatFragment currentHost, Void result) {
                    currentHost.mCallbacks.onMessageSent();
                    currentHost.inputMessage.requestFocus();
                    super.onPostExecute(currentHost, result);
                }

            }.execute();
        }
    }

    /**
     * Sorts newest first by parsed date, then walks from the end of the list to the start, so
     * views are added oldest first. prevDate starts at the epoch, so the first message gets a
     * header if it is dated more than an hour after it. Example: messages at 10:00, 10:30 and
     * 12:00 give headers before 10:00 and 12:00 but not before 10:30, since 30 minutes is not over
     * the hour and 90 minutes is.
     */
    public void createChat(List<MessageDTO> messages) {
        // Descending sort order
        Collections.sort(messages, new Comparator<MessageDTO>() {
            public int compare(MessageDTO object1, MessageDTO object2) {
                return object2.getParsedDate().compareTo(object1.getParsedDate());
            }
        });

        // Clears old views so a reload replaces the chat instead of appending to it.
        messageList.removeAllViews();

        Date curDate;
        Date prevDate = new Date(0);
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageDTO message = messages.get(i);
            curDate = message.getParsedDate();

            if (curDate.getTime() - prevDate.getTime() > MESSAGE_TIME_DIFF) {
                TextView tv = new TextView(getActivity());
                // The header shows the message time in the default locale's short date and short
                // time formats.
                tv.setText(String.format("%s %s", SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(curDate), SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(curDate)));
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (float) getResources().getDimensionPixelSize(R.dimen.font_normal));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                messageList.addView(tv, lp);
            }
            long userId = mCredentialsManager.getUserId();
            // A message counts as the user's own when its sender id equals the stored user id, and
            // that flag is passed to ChatMessageView.
            ChatMessageView chatMessage = new ChatMessageView(getActivity(), message.getMessage(), message.getUserId().longValue() == userId);
            messageList.addView(chatMessage);
            prevDate = curDate;
        }
    }

    public boolean getMessageAlertsReseted() {
        return messageAlertsReseted;
    }

    /**
     * Retry from the connection-failure dialog reloads the chat.
     */
    @Override
    public void onAccept(Bundle args) {
        loadChatMessages();
    }

    /**
     * Cancel is passed on to the host activity.
     */
    @Override
    public void onCancel(Bundle args) {
        mCallbacks.onRetryDialogCancel();
    }

    /**
     * Returns callbacks that do nothing for all three events.
     */
    @Override
    public Callbacks getDummyCallbacks() {
        return new Callbacks() {
            @Override
            public void onMessageSent() {
                //empty
            }

            @Override
            public void onSendMessageError() {
                //empty
            }

            @Override
            public void onRetryDialogCancel() {
                //empty
            }
        };
    }

    /**
     * Events the fragment reports to its host; BaseChatActivity implements them.
     */
    public interface Callbacks {

        void onMessageSent();

        void onSendMessageError();

        void onRetryDialogCancel();

    }
}
