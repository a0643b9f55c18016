/*
 * Optional-update variant of UpdateDialog built on a generic accept/cancel layout whose texts are
 * filled in here. The later button only dismisses the dialog. The accept button runs the listener
 * given at construction and leaves closing to it.
 */
package com.drabenex.wordcrack.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widgetv2.CustomFontButton;

public class SuggestUpdateDialog extends UpdateDialog {

	public SuggestUpdateDialog(Context context, View.OnClickListener acceptListener) {
		super(context, acceptListener);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {    
         super.onCreate(savedInstanceState);
        setContentView(R.layout.etermaxtools_accept_cancel_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Centers the dialog content inside the full-screen window.
        getWindow().setGravity(Gravity.CENTER);
        
        CustomFontButton buttonLater = (CustomFontButton) findViewById(R.id.cancel_button);
        buttonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        CustomFontButton buttonOK = (CustomFontButton) findViewById(R.id.accept_button);
        // Unlike the later button, accepting does not dismiss the dialog here.
        buttonOK.setOnClickListener(acceptListener);
        
        
        CustomFontTextView titleTextView = (CustomFontTextView) findViewById(R.id.main_title_text_view);
        titleTextView.setText(R.string.notification_update);
        CustomFontTextView textView = (CustomFontTextView) findViewById(R.id.title_text_view);
        textView.setText(R.string.notification_update_txt);
        // The same cancel and accept buttons wired above are looked up again only to set their
        // labels, so their listeners stay in place.
        CustomFontButton button = (CustomFontButton) findViewById(R.id.cancel_button);
        button.setText(R.string.later);
        button = (CustomFontButton) findViewById(R.id.accept_button);
        button.setText(R.string.ok);
    }

}
