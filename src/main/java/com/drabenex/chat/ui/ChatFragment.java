/*
 * Runs the chat screen: a message list fed by the data source's adapter, a text input that sends
 * on the IME send action or the right button, and a sticker panel that takes turns with the soft
 * keyboard. Keyboard events from the root layout and four flags decide when the panel opens.
 * Opening the panel hides the keyboard and waits for onKeyboardHidden before the panel appears,
 * and a shown keyboard closes the panel. Chat events are received only between onResume and
 * onPause. Taps or long presses on your own messages open a dialog, whose callbacks copy, retry,
 * forward or delete the message.
 */
package com.drabenex.chat.ui;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.drabenex.R;
import com.drabenex.chat.data.ChatDataSource;
import com.drabenex.chat.data.ChatMessage;
import com.drabenex.chat.data.ChatMessageStatus;
import com.drabenex.chat.data.ChatMessageType;
import com.drabenex.chat.stickers.StickersPanelFragment;
import com.drabenex.chat.widget.KeyboardNotificatorRelativeLayout;
import com.drabenex.gamescommon.menu.friends.FriendsPanelDataManager;
import com.drabenex.tools.widget.CustomFontEditText;

import java.util.Date;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

@EFragment
public class ChatFragment extends Fragment implements KeyboardNotificatorRelativeLayout.IKeyboardChanged, ChatDataSource.ChatEvents, ChatMessageDialogFragment.ChatMessageDialogListener {

	//chat data source
	@Bean
	protected ChatDataSource mChatDataSource;
	protected @Bean FriendsPanelDataManager mFriendsPanelDataManager;

	//adapter
	ChatAdapter mAdapter;
    AssetManager mAssetManager;

	//ListView
	private ListView mListView;

	//callback
	public ChatFragmentCallbacks mCallback;

	//UI
	CustomFontEditText mTextInput;
	ImageButton rightButton;
	private ImageButton mStickerButton;
	private View mStickerContent;

	//Stickers
    StickersPanelFragment mStickerPanelFrag;

	//states
	private Boolean mKeyboardVisible = false;
	/**
	 * Set only from the saved state, and read in onResume to decide whether the panel reopens.
	 */
	private Boolean mPreStickerPanelVisible = false;
    /**
     * Set when the panel is asked for while the keyboard may be up, so that onKeyboardHidden
     * finishes showing the panel. Cleared by hideStickerPanel and by onKeyboardHidden.
     */
    private Boolean mShowStickerPanelOnKeyboardHidden = false;
    /**
     * The panel's logical state. It is already true while the panel is still GONE and waiting for
     * the keyboard to close.
     */
    private boolean mStickerPanelVisible = false;
    static final String STICKER_STATE_VISIBLE = "stickerPanelStateVisible";

	//scroll
	int mPreviousChatSize = 0;
    static final String STICKER_FRAGMENT_TAG = "StickerPanelFrag";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {		
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_chat, container, false);

			// The root layout reports keyboard show and hide to this fragment through
			// onKeyboardShown and onKeyboardHidden.
			KeyboardNotificatorRelativeLayout chatRoot = (KeyboardNotificatorRelativeLayout) rootView.findViewById(R.id.chat_root);
			chatRoot.addKeyboardStateChangedListener(this);

			mListView = (ListView) rootView.findViewById(R.id.message_list);
			mAdapter = mChatDataSource.getChatAdapter();
			mListView.setAdapter(mAdapter);
			mListView.setOnItemLongClickListener(chatMessageListItemLongClick);
            mListView.setOnItemClickListener(chatMessageListItemClick);

            mStickerButton = (ImageButton) rootView.findViewById(R.id.sticker_button);
            mStickerButton.setOnClickListener(emojiOnClickListener);

            mStickerContent = rootView.findViewById(R.id.sticker_panel_content);

            // A panel fragment is added only when none with the tag is found. After the fragment
            // is recreated, the child manager already holds the tagged panel, and the restored one
            // keeps its place.
            mStickerPanelFrag= new StickersPanelFragment();

            FragmentManager children = getChildFragmentManager();
            FragmentTransaction trans = children.beginTransaction();

            StickersPanelFragment stickerFragment = (StickersPanelFragment)getChildFragmentManager().findFragmentByTag(STICKER_FRAGMENT_TAG);
            if (stickerFragment == null) {
                trans.add(R.id.sticker_panel_content, mStickerPanelFrag, STICKER_FRAGMENT_TAG);
                trans.addToBackStack(null);
                trans.commit();
            }

			// Every data change in the adapter goes through refreshAdapter, which either jumps to
			// the end or keeps the reader's position.
			mAdapter.setScrollCallback(new ChatAdapter.ScrollCallback() {
				@Override
				public void onDataSetChanged() {
					refreshAdapter();
				}
			});

			// Resetting to 0 makes the first refresh scroll to the end unless the list is still
			// empty.
			mPreviousChatSize = 0;

			//input
			mTextInput = (CustomFontEditText) rootView.findViewById(R.id.input_message);
			mTextInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
			mTextInput.setSingleLine();
            // The listener returns false, so the EditText still gets the touch after the sticker
            // panel is closed.
            mTextInput.setOnTouchListener(otl);

            mTextInput.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent arg2) {
					boolean handled = false;
					if (actionId == EditorInfo.IME_ACTION_SEND) {
						sendChat();
						handled = true;
					}
					return handled;
				}
			});


            mTextInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    boolean res = false;


                        // The key action is not checked. The down event hides the panel and is
                        // consumed, and the up event that follows finds the panel hidden and is
                        // passed on.
                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            if (mStickerPanelVisible ) {
                                hideStickerPanel();
                                res = true;
                            }

                        }

                    return res;
                }
            });

			rightButton = (ImageButton) rootView.findViewById(R.id.btn_right);
			rightButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sendChat();
				}
			});

        // The saved flag restores both the logical state and the flag that makes onResume reopen
        // the panel.
        if ((savedInstanceState != null) && (savedInstanceState.getBoolean(STICKER_STATE_VISIBLE))){
            mStickerPanelVisible = true;
            mPreStickerPanelVisible = true;
        }

		return rootView;
	}

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean(STICKER_STATE_VISIBLE, mStickerPanelVisible);

    }

    AdapterView.OnItemLongClickListener chatMessageListItemLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // Only your own messages open the dialog, but the long press is consumed for every
            // message because the method always returns true.
            ChatMessage chatMessage = (ChatMessage) parent.getItemAtPosition(position);
            if (chatMessage.getSender() != null && chatMessage.getSender().isIsMe()) {
                showChatMessageDialogFragment(chatMessage, position);
            }
            return true;
        }
    };

    AdapterView.OnItemClickListener chatMessageListItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            ChatMessage chatMessage = (ChatMessage) parent.getItemAtPosition(position);
            // A plain tap opens the dialog only for your own messages whose sending failed.
            if (chatMessage.getSender() != null && chatMessage.getSender().isIsMe() && chatMessage.getChatMessageStatus() == ChatMessageStatus.SENDING_ERROR) {
                showChatMessageDialogFragment(chatMessage, position);
            }
        }
    };

    void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, 0);
    }
	public void hideKeyboard(View inputText) {
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// The flag is cleared at once, without waiting for the layout's onKeyboardHidden.
		mKeyboardVisible = false;
	}

	public void showKeyboard(View inputText) {
		InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imgr.showSoftInput(inputText, 0);
		inputText.requestFocus();
		mKeyboardVisible = true;
	}

	private OnTouchListener otl = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
            if (mStickerPanelVisible) {
                hideStickerPanel();
            }
			return false;
		}
	};

    public void hideStickerPanel() {

        // Hiding restores the sticker icon and cancels any show that is waiting for the keyboard
        // to close.
        mStickerButton.setImageResource(R.drawable.icon_chat_sticker);
        mStickerContent.setVisibility(View.GONE);
        mStickerPanelVisible = false;
        mShowStickerPanelOnKeyboardHidden = false;

    }

    static final int STICKERS_PANEL_HEIGHT_PORT = 250;
    static final int STICKERS_PANEL_HEIGHT_LAND = 190;
    /**
     * The panel is made visible here only when the keyboard is believed hidden. Otherwise it stays
     * GONE until onKeyboardHidden, so the panel and the keyboard never take the space together.
     * The visibility check must come before hideKeyboard, which clears mKeyboardVisible.
     */
    public void showStickerPanel() {
        mTextInput.requestFocus();

        // Landscape gets 190 dp and portrait 250 dp. At a density of 2.0, portrait becomes 500 px.
        int panelSize =(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? STICKERS_PANEL_HEIGHT_LAND : STICKERS_PANEL_HEIGHT_PORT ;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mStickerContent.getLayoutParams();
        lp.height = dipsToPixelsInt(panelSize);
        mStickerButton.setImageResource(R.drawable.icon_chat_keyboard);
        mStickerContent.setLayoutParams(lp);
        if (mKeyboardVisible == false) {
            mStickerContent.setVisibility(View.VISIBLE);
        }

        mStickerPanelVisible = true;
        mShowStickerPanelOnKeyboardHidden = true;

        hideKeyboard(mTextInput);

    }

	private OnClickListener emojiOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
            if (mStickerPanelVisible == false) {
                showStickerPanel();
            } else {
                hideStickerPanel();
                showKeyboard(mTextInput);
            }
		}
	};

    public int dipsToPixelsInt(int dips) {
        // applyDimension multiplies by the display density, and the cast truncates, for example
        // 250 dp at density 1.33 gives 332.5, which becomes 332 px.
        return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, getActivity().getResources().getDisplayMetrics());
    }

	@UiThread
	public void sendChat() {
		// matches tests the whole string, so input made only of spaces or line breaks, such as "
		// ", is not sent.
		if (mTextInput.getText().toString().length() > 0 && !mTextInput.getText().toString().matches("\\s*")) {
			ChatMessage chatMessage = new ChatMessage(ChatMessageType.TEXT);
			chatMessage.setSender(mChatDataSource.getMe());
			chatMessage.setDate(new Date());
			chatMessage.setTextMessage(mTextInput.getText().toString());

			sendChat(chatMessage);
		}
	}

	/**
	 * A sticker goes out as an image message whose text is the sticker's id.
	 */
	public void sendSticker(long stickerId) {
		ChatMessage chatMessage = new ChatMessage(ChatMessageType.IMAGE);
		chatMessage.setSender(mChatDataSource.getMe());
		chatMessage.setDate(new Date());
		chatMessage.setTextMessage(String.valueOf(stickerId));
		sendChat(chatMessage);
	}

	@UiThread
	public void sendChat(ChatMessage chatMessage) {
		// The input is cleared for every message sent through here, including stickers, retries
		// and forwards, and then the list scrolls to the end.
		mTextInput.setText(null);
		mChatDataSource.sendChat(chatMessage);
		scroll();
	}

	@Override
	public void onKeyboardHidden() {
		// Finishes the deferred show started by showStickerPanel, using the same height for the
		// current orientation.
		if (mShowStickerPanelOnKeyboardHidden == true) {

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mStickerContent.getLayoutParams();
            int panelSize = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? STICKERS_PANEL_HEIGHT_LAND : STICKERS_PANEL_HEIGHT_PORT;
            lp.height = dipsToPixelsInt(panelSize);
            mStickerButton.setImageResource(R.drawable.icon_chat_keyboard);
            mStickerContent.setVisibility(View.VISIBLE);
            mShowStickerPanelOnKeyboardHidden = false;
		}

		mKeyboardVisible = false;
	}

	@Override
	public void onKeyboardShown() {
		scroll();
		mKeyboardVisible = true;

        // A shown keyboard always closes the panel, so the two never appear together.
        hideStickerPanel();
	}

	@UiThread
	protected void scroll() {
		mListView.setSelection(mChatDataSource.getMessages().size());
	}

	@Override
	public void onResume() {
		super.onResume();

		mChatDataSource.registerChatEventsListener(this);

		// mPreStickerPanelVisible stays true once it has been restored, so every later resume
		// shows the panel again.
		if (mPreStickerPanelVisible) 
            showStickerPanel();
		else
            hideStickerPanel();
        // After showStickerPanel, hideKeyboard has already cleared mKeyboardVisible, so the
        // keyboard is reopened only when the panel was hidden.
        if (mKeyboardVisible)
            showKeyboard(mListView);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passing null takes this fragment off the data source, so chat events stop while it is
		// paused.
		mChatDataSource.registerChatEventsListener(null);
	}

	@Override
	public void onMessageRecieved() {
		mAdapter.refresh();
	}

	public void forceScroll() {
		mPreviousChatSize = -1;
	}

	@UiThread
	protected void refreshAdapter() {

		//scrolling
		int index = mListView.getFirstVisiblePosition();
		View v = mListView.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();

		// A change in count, whether new or removed rows, scrolls to the end and records the new
		// count.
		if (mAdapter.getCount() != mPreviousChatSize) {
			scroll();
			mPreviousChatSize = mAdapter.getCount();
		} else {
			mListView.setSelectionFromTop(index, top);
		}
	}


    private ChatMessageDialogFragment messageDialog;
	private void showChatMessageDialogFragment(ChatMessage chatMessage, int position){
			// The dialog gets a new message of the same type carrying only the status and the text,
			// with sender set to me and a fresh date.
			ChatMessage chatMessageAux = new ChatMessage(chatMessage.getType());
			chatMessageAux.setChatMessageStatus(chatMessage.getChatMessageStatus());
			chatMessageAux.setSender(mChatDataSource.getMe());
			chatMessageAux.setDate(new Date());
			chatMessageAux.setTextMessage(chatMessage.getTextMessage());
		// One dialog is created and reused, and its listener is set only once. Each call updates
		// the position and the message.
		if (messageDialog == null ){
			messageDialog = ChatMessageDialogFragment.newInstance();
			messageDialog.setChatDialogListener(this);
		}
		messageDialog.setPosition(position);
		messageDialog.setChatMessage(chatMessageAux);
		messageDialog.show(getFragmentManager(), null);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCopyMessage(ChatMessage message) {
		// API levels below 11 use the older text clipboard. Later levels put a plain-text ClipData
		// labelled "chatMessage" on the clipboard.
		if (Build.VERSION.SDK_INT < 11) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
			clipboard.setText(message.getTextMessage());
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
			ClipData clip = android.content.ClipData.newPlainText("chatMessage", message.getTextMessage());
			clipboard.setPrimaryClip(clip);
		}
	}

    @Override
    public void onRetryMessage(ChatMessage message, int position) {
        // The next refresh is forced to scroll, the message is resent, and then the failed entry
        // is removed by its list position.
        forceScroll();
        sendChat(message);
        mChatDataSource.removeMessage(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onForwardMessage(ChatMessage message) {
        sendChat(message);
    }

    @Override
    public void onDeleteMessageSendingError(ChatMessage messageView, int position) {
        // Only the failed entry at that list position is removed, and the list is then refreshed.
        mChatDataSource.removeMessage(position);
        mAdapter.notifyDataSetChanged();
    }

	public interface ChatFragmentCallbacks {
		public void onUpdateUnreadMessages(int unreadMessages);
	}

}
