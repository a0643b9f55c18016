/*
 * Dialog shown after a game ends: it shows the result, offers a Facebook post with editable text
 * and a Twitter button, and remembers the Facebook choice between uses. onCreate finds the views,
 * wires the cancel, share and Twitter buttons, and restores the saved toggle. The public initData
 * must then be called to supply the listener, texts and result icon, because both button callbacks
 * pass their click to that listener. The toggle drives the layout: checked enables the text box
 * and shows the share button beside a narrow cancel button; unchecked hides the share button and
 * widens cancel into a continue button.
 */
package com.drabenex.wordcrack.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.drabenex.tools.widget.CustomFontButton;
import com.drabenex.tools.widget.CustomFontEditText;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.UsernameCustomFontTextView;
import com.drabenex.wordcrack.R;
import com.drabenex.wordcrack.model.EndedStatus;
import com.drabenex.wordcrack.utils.MetricsHelper;
import com.drabenex.wordcrack.view.TileImageView;

public class SocialShareDialog extends Dialog{

	private TileImageView tileImage;
	private UsernameCustomFontTextView titleResult;
	private CustomFontTextView shareResult;
	private CustomFontTextView yellowResult;
	private RelativeLayout twitterButton;
    /**
     * Checked means a Facebook post is wanted; its state is saved under CHECKBOX_CHECKED when the
     * dialog is closed or shared.
     */
    private ToggleButton facebookToggleButton;
	private CustomFontEditText facebookEditText;
    private CustomFontButton cancelButton;
    private CustomFontButton shareButton;
    /**
     * Set only by the public initData; the share and Twitter clicks are passed to it.
     */
    private SocialShareListener socialShareListener;

    public static final String PREFS_NAME = "social_share_preferences";
    public static final String CHECKBOX_CHECKED = "checbox_checked";

	public SocialShareDialog(Context context) {
		super(context, R.style.SocialShareCustomDialog);
	}

	protected SocialShareDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_share_dialog_layout);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        setCancelable(true);
        setCanceledOnTouchOutside(false);	
        tileImage = (TileImageView) findViewById(R.id.social_share_dialog_image_tile_result);
        titleResult = (UsernameCustomFontTextView) findViewById(R.id.social_share_dialog_title_result);
        shareResult = (CustomFontTextView) findViewById(R.id.social_share_dialog_share_result);
        yellowResult = (CustomFontTextView) findViewById(R.id.social_share_dialog_times_up);
        
        int firstColor = getContext().getResources().getColor(R.color.yellow);
        int secondColor = getContext().getResources().getColor(R.color.yellowDark);
        // Vertical gradient over the first 20 dp of the text, yellow at the top and yellowDark at
        // the bottom; with CLAMP, any glyph pixels below 20 dp keep the darker colour.
        Shader textShader=new LinearGradient(0, 0, 0, MetricsHelper.dipsToPixelsInt(20),
                new int[]{firstColor, secondColor},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        yellowResult.getPaint().setShader(textShader);

        twitterButton = (RelativeLayout) findViewById(R.id.social_share_dialog_twitter_button);
        facebookToggleButton = (ToggleButton) findViewById(R.id.social_share_dialog_toggle_button);
        facebookEditText = (CustomFontEditText) findViewById(R.id.social_share_dialog_facebook_edit_text);

        cancelButton = (CustomFontButton) findViewById(R.id.social_share_dialog_cancel_button);
        shareButton = (CustomFontButton) findViewById(R.id.social_share_dialog_share_button);
        // The private overload, which wires the buttons and upper-cases the share label; it is a
        // different method from the public initData.
        initData();
        restorePreferences();
    }

    /**
     * Defaults to true, so the first time the dialog opens, the Facebook toggle is on and the
     * share button is shown. Applying the matching toggle method keeps the text box and buttons in
     * step with the restored state.
     */
    private void restorePreferences(){
		boolean lastFacebookToggle = getContext().getSharedPreferences(
				PREFS_NAME, 0).getBoolean(CHECKBOX_CHECKED, true);
		facebookToggleButton.setChecked(lastFacebookToggle);
		if (lastFacebookToggle){
			toogleButtonChecked();
		} else {
			toogleButtonUnChecked();
		}
    }
    
    private void savePreferences(boolean checked){
		// Mode 0 is Context.MODE_PRIVATE, the same mode restorePreferences reads with.
		SharedPreferences settings = getContext().getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(CHECKBOX_CHECKED, checked);

		// Commit the edits!
		editor.commit();
    }
    
    public String getInputText(){
    	// Leading and trailing blanks are dropped, so "  nice game " becomes "nice game" and
    	// all-space input becomes an empty string.
    	return facebookEditText.getText().toString().trim();
    }
    
    /**
     * Must be called after onCreate, since it writes into views found there, and yellowResultText
     * must not be null. Any status other than WON or LOST leaves the tile icon as it is.
     */
    public void initData(SocialShareListener socialShareListenerActivity, String yellowResultText, String title, EndedStatus endedStatus){
    	socialShareListener = socialShareListenerActivity;

    	titleResult.setText(title);

    	yellowResult.setText(yellowResultText.toUpperCase());

    	if (endedStatus == EndedStatus.WON) {
    		tileImage.setImageIcon(getContext().getResources().getDrawable(R.drawable.icon_win));	
    	} else if (endedStatus == EndedStatus.LOST) {
    		tileImage.setImageIcon(getContext().getResources().getDrawable(R.drawable.icon_lost));
    	}

    	// Replaces the toggle's click handling so that each tap updates the text box and the
    	// buttons at once.
    	facebookToggleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (facebookToggleButton.isChecked()){
					toogleButtonChecked();
				} else {
					toogleButtonUnChecked();
				}
			}
		});
    }

    /**
     * Fills the row with one 280 by 40 dp button labelled continue, so the user can close the
     * dialog without sharing.
     */
    public void hideShareButton(){
    	shareButton.setVisibility(View.GONE);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			MetricsHelper.dipsToPixelsInt(280), MetricsHelper.dipsToPixelsInt(40));
    	cancelButton.setLayoutParams(params);
    	cancelButton.setText(getContext().getString(R.string.continue_));
    }

    /**
     * Cancel shrinks back to 120 by 40 dp beside the share button and is labelled cancel again.
     */
    public void showShareButton(){
    	shareButton.setVisibility(View.VISIBLE);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
    			MetricsHelper.dipsToPixelsInt(120), MetricsHelper.dipsToPixelsInt(40));
    	cancelButton.setLayoutParams(params);
    	cancelButton.setText(getContext().getString(R.string.cancel));
    }
    
    /**
     * Unchecks the toggle and locks the text box, but leaves the share button's visibility as it
     * is.
     */
    public void disableFacebookEditText(){
    	facebookToggleButton.setChecked(false);
    	facebookEditText.setEnabled(false);
    }
    
    public void enableFacebookEditText(){
    	facebookEditText.setEnabled(true);
    }
    
    public void setBackground(int resourceId){
        View root = findViewById(R.id.social_share_dialog_root);
        root.setBackgroundResource(resourceId);
    }
    
    /**
     * Clears the root background so the content sits directly over the window behind it.
     */
    public void setTransparentBackground(){
    	 View root = findViewById(R.id.social_share_dialog_root);
    	 root.setBackgroundDrawable(null);
    }

    private void toogleButtonChecked(){
		facebookEditText.setEnabled(true);
		showShareButton();    		
    }
    
    private void toogleButtonUnChecked(){
		facebookEditText.setEnabled(false);
		hideShareButton();		
    }
    
    private void initData(){
    	shareResult.setText(shareResult.getText().toString().toUpperCase());

    	cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing by cancel or continue stores false, so the next dialog opens with the
				// Facebook toggle off.
				dismiss();
				savePreferences(false);
			}
		});

    	shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing stores true but does not dismiss the dialog; closing it is left to the
				// listener.
				socialShareListener.onShareButtonClicked();
				savePreferences(true);
			}
		});

    	twitterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				socialShareListener.onTwitterButtonClicked();
			}
		});
    }
}
