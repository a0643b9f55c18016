/*
 * Mandatory-update variant of UpdateDialog that reuses a generic single-button accept layout. It
 * fills in the forced-update title and text and gives the button the listener passed to the
 * constructor.
 */
package com.drabenex.wordcrack.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widgetv2.CustomFontButton;

public class ForceUpdateDialog extends UpdateDialog {

	public ForceUpdateDialog(Context context, View.OnClickListener acceptListener) {
		super(context, acceptListener);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {    
       super.onCreate(savedInstanceState);
       setContentView(R.layout.etermaxtools_accept_dialog);
       getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
       CustomFontTextView titleTextView = (CustomFontTextView) findViewById(R.id.main_title_text_view);
       titleTextView.setText(R.string.notification_forced_update);
       CustomFontTextView textView = (CustomFontTextView) findViewById(R.id.title_text_view);
       textView.setText(R.string.notification_forced_update_txt);
       
       CustomFontButton button = (CustomFontButton) findViewById(R.id.accept_button);
       button.setText(R.string.ok);
       // The dialog does not dismiss itself here; what happens on a tap, including closing, is
       // left to acceptListener.
       button.setOnClickListener(acceptListener);
    }

}
