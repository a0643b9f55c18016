/*
 * Dialog fragment for editing a prefilled share message before sending it, with a live character
 * counter. newFragment stores the message in the arguments and puts the listener in a static field
 * shared by every instance; onDetach clears that field. onCreateView builds the view, can dock the
 * window at the bottom, and raises the soft keyboard. Send passes the edited text to the listener,
 * and every dismissal reports onCancel and hides the keyboard.
 */
package com.drabenex.wordcrack.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.tools.widget.dialog.BaseDialogFragment;
import com.drabenex.tools.widgetv2.CustomFontButton;

public class TwitterDialog extends BaseDialogFragment {

	private static String SHARE_MESSAGE_KEY = "share_message";

	private EditText tw_txt;

	/**
	 * Static, so all instances share it: creating a new fragment replaces the listener of any
	 * earlier one, and onDetach of any instance clears it for all of them.
	 */
	private static ITwitterDialogListener mlistener;
	/**
	 * Read only in onCreateView, so setShowOnBottom must be called before the view is created.
	 */
	private boolean showOnBottom = false;

	public TwitterDialog() {
		setTargetFragment(this, 0);
	}
	
	public static TwitterDialog newFragment(String messageToShare, ITwitterDialogListener listener) {
		TwitterDialog frag = new TwitterDialog();
		// Overwrites the shared listener, not one tied to this fragment.
		mlistener = listener;
		
		Bundle args = new Bundle();
		args.putString(SHARE_MESSAGE_KEY, messageToShare);

		frag.setArguments(args);
		return frag;
	}

	public void setShowOnBottom(boolean showOnBottom) {
		this.showOnBottom = showOnBottom;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if(showOnBottom) {
			// Docks the dialog at the bottom edge, centered horizontally, and widens it to the
			// full screen width.
			getDialog().getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
			WindowManager.LayoutParams p=getDialog().getWindow().getAttributes();
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			getDialog().getWindow().setAttributes(p);
		}

		View view = inflater.inflate(R.layout.twitter_dialog, null);
		tw_txt = (EditText) view.findViewById(R.id.txt_tweet_move);
		final TextView tw_len = (TextView) view.findViewById(R.id.txt_tweet_length);
		
		// The message must have been set through newFragment; a null message makes length() throw.
		String messageToShare = this.getArguments().getString(SHARE_MESSAGE_KEY);
		tw_len.setText(Integer.toString(messageToShare.length()));
		tw_txt.setText(messageToShare);
		// Puts the cursor after the last character; for the message "hello" the counter shows 5
		// and the cursor sits at index 5.
		tw_txt.setSelection(messageToShare.length());


		tw_txt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recounts the whole text rather than using count, so pasting or deleting any span
				// still shows the exact length.
				tw_len.setText(Integer.toString(tw_txt.getText().length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


		CustomFontButton btnSend = (CustomFontButton) view.findViewById(R.id.btn_tw_dlg_send);
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener the send button does nothing, not even dismiss. After a send,
				// dismiss leads to onDismiss, so the listener receives onSend followed by
				// onCancel.
				if (mlistener != null) {
					mlistener.onSend(tw_txt.getText().toString());
					dismiss();
				}
			}
		});
		

		CustomFontButton btnCancel = (CustomFontButton) view.findViewById(R.id.btn_tw_dlg_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Called here because it needs tw_txt, which is only assigned above.
		showKeyboard();

		return view;
	}

	public static interface ITwitterDialogListener {
		public void onSend(String msg);
		public void onCancel();
	}

	public void showKeyboard() {
		tw_txt.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideKeyboard closes the keyboard again when the dialog is dismissed.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
	}

	public void hideKeyboard() {
		// The fragment may already be detached when dismissed; in that case nothing is hidden.
		if (getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs for every dismissal, whether it comes from cancel, send or anything else that
		// closes the dialog.
		if(mlistener != null) {
			mlistener.onCancel();
		}
		hideKeyboard();
		super.onDismiss(dialog);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mlistener = null;
	}

}
