/*
 * Full-screen dialog that asks the user to rate the app and offers rate, no and remind-later
 * buttons. onCreate sizes the window to fill the screen and puts the app name into the header
 * text. It then wires each button to a handler that first calls the matching AppRateActionListener
 * method and then dismisses the dialog.
 */
package com.drabenex.wordcrack.rateApp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widgetv2.CustomFontButton;

public class AppRateDialog extends Dialog {

	/**
	 * Set only by the two-argument constructor, and every click handler calls it.
	 */
	private AppRateActionListener appRateActionListener;
    private CustomFontButton rateButton, noButton, reminderButton;
		
	private View.OnClickListener onRateListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The callback runs before dismiss, so it executes while the dialog is still showing.
			appRateActionListener.onRateAction();
			dismiss();						
		}
	};

	private View.OnClickListener onNoListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			appRateActionListener.onNoAction();
			dismiss();						
		}
	};
	
	private View.OnClickListener onRemindListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			appRateActionListener.onRemindAction();
			dismiss();						
		}
	};

	public AppRateDialog(final Context context) {
		super(context,R.style.CommonCustomDialog);
	}

	public AppRateDialog(final Context context, final AppRateActionListener appRateActionListener) {
		super(context,R.style.CommonCustomDialog);
		this.appRateActionListener = appRateActionListener;
	}

	protected AppRateDialog(final Context context, final int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.app_rate_dialog_layout);
	    // Called after setContentView so that the dialog window fills the screen in both
	    // directions.
	    getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        CustomFontTextView rateHeader = (CustomFontTextView) findViewById(R.id.app_rate_header);
        String appName = getContext().getResources().getString(R.string.app_name);
        // The app name is passed as the format argument of please_rate.
        rateHeader.setText(getContext().getString(R.string.please_rate, appName));

        rateButton = (CustomFontButton) findViewById(R.id.app_rate_rate_button);
        rateButton.setOnClickListener(onRateListener);

        noButton = (CustomFontButton) findViewById(R.id.app_rate_no_button);
        noButton.setOnClickListener(onNoListener);
		
		reminderButton = (CustomFontButton) findViewById(R.id.app_rate_remind_button);
        reminderButton.setOnClickListener(onRemindListener);
	}

}
