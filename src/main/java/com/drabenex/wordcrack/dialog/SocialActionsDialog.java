/*
 * Dialog whose layout the caller chooses; the layout is inflated in onCreate, and the dialog can
 * be cancelled by back or by a touch outside it.
 */
package com.drabenex.wordcrack.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.drabenex.R;

public class SocialActionsDialog extends Dialog {
 
    private int layoutId;
    
    public SocialActionsDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }
    
    public SocialActionsDialog(Context context, int layoutId) {
        // When no theme is given, the shared base dialog theme is used.
        this(context, R.style.Theme_DrabenexToolsBaseDialog, layoutId);
        this.layoutId = layoutId;
    }
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }
}
