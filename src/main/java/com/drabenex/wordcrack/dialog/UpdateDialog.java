/*
 * Base for the update prompts: applies the shared dialog theme and keeps the accept listener for
 * subclasses to attach to their button.
 */
package com.drabenex.wordcrack.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.drabenex.R;

public class UpdateDialog extends Dialog {
	
	protected View.OnClickListener acceptListener;

	public UpdateDialog(Context context, View.OnClickListener acceptListener) {
		super(context, R.style.CustomDialog);
		this.acceptListener = acceptListener;
	}
	
	
	
}
