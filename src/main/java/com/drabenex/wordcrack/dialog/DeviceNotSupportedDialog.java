/*
 * Full-screen dialog with a fixed layout and one button whose only action is to dismiss it.
 */
package com.drabenex.wordcrack.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.drabenex.R;
import com.drabenex.tools.widgetv2.CustomFontButton;

public class DeviceNotSupportedDialog extends Dialog {
	    
    private CustomFontButton button;
    
    public DeviceNotSupportedDialog(Context context) {
        super(context, R.style.CustomDialog);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_not_supported_dialog);
        // Stretches the window over the whole screen after the content is set; without this the
        // dialog keeps the size its theme gives it.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        // The cast assumes the layout's view with this id is a CustomFontButton; any other view
        // type throws ClassCastException here.
        button = (CustomFontButton) findViewById(R.id.device_not_supported_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
}
