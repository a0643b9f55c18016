/*
 * Full-screen loading dialog that runs a frame animation taken from the background of its loading
 * image. onCreate must run before setNoConnection, which swaps the texts for a no-connection
 * prompt. The animation starts whenever window focus changes and is stopped and released in
 * onStop. The root view's background can be replaced or cleared.
 */
package com.drabenex.wordcrack.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;

public class LoadingDialog extends Dialog {
	
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private CustomFontTextView title;
    private CustomFontTextView subTitle;
    private ImageButton closeButton;
    
    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
    }
    
    protected LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_layout);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Back may cancel the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        title = (CustomFontTextView) findViewById(R.id.loading_title_view);
        subTitle = (CustomFontTextView) findViewById(R.id.loading_text_view);
        loadingView = (ImageView) findViewById(R.id.loading_animation);
    }
    
    /**
     * Needs the views bound in onCreate, so it must be called after the dialog has been shown;
     * before that, title is null.
     */
    public void setNoConnection(){
    	title.setText(getContext().getResources().getString(R.string.no_connection));
    	subTitle.setText(getContext().getResources().getString(R.string.touch_screen_to_try_again));
    	if (closeButton != null)
    		closeButton.setVisibility(View.GONE);
    	title.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	// Runs on every focus change, whether focus is gained or lost, and starts the drawable
    	// each time; the cast requires the background to be an AnimationDrawable.
    	loadingAnimation = (AnimationDrawable) loadingView.getBackground();
    	loadingAnimation.start();
    }
    
    @Override
    protected void onStop() {
    	if (loadingAnimation != null)
    		loadingAnimation.stop();
    	// Dropping the reference makes the next focus change fetch the drawable again when the
    	// dialog is shown anew.
    	loadingAnimation = null;
    	super.onStop();
    }
    
    public void setBackground(int resourceId) {
    	View dle = findViewById(R.id.loading_dialog_root);
		dle.setBackgroundResource(resourceId);
    }
    
    public void setTransparentBackground() {
    	// Passing null removes the root view's background drawable rather than setting it to a
    	// transparent colour.
    	findViewById(R.id.loading_dialog_root).setBackgroundDrawable(null);
    }
}
