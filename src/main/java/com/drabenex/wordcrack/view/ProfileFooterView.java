/*
 * A footer with a blue and a red image button, each with a text label, inflated from a layout.
 * setButtons picks the icon and label of each button from a ProfileFooterState, and
 * setButtonsListeners attaches the click handlers. The two calls are independent, and the
 * listeners are not told the state, so a listener must keep track of it itself.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.CustomImageButton;
import com.drabenex.wordcrack.R;

public class ProfileFooterView extends RelativeLayout {

	private CustomImageButton blueButton;
	private CustomImageButton redButton;
	private CustomFontTextView blueButtonText;
	private CustomFontTextView redButtonText;
	
	public ProfileFooterView(Context context){
		super(context);
		init();
	}
	
	public ProfileFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ProfileFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * The states a footer button can show; each switch handles only some of them.
	 */
	public enum ProfileFooterState{
		MY_PROFILE, ADD, REMOVE, BLOCK, UNBLOCK
	}

	protected void init() {
		inflate(getContext(), R.layout.profile_footer, this);
		blueButton = (CustomImageButton)findViewById(R.id.profile_footer_blue_button);
		redButton  = (CustomImageButton)findViewById(R.id.profile_footer_red_button);
		blueButtonText = (CustomFontTextView)findViewById(R.id.profile_footer_blue_text);
		redButtonText = (CustomFontTextView)findViewById(R.id.profile_footer_red_text);
	}
	
	public void setButtonsListeners(OnClickListener blue, OnClickListener red){
		blueButton.setOnClickListener(blue);
		redButton.setOnClickListener(red);	
	}

	public void setButtons(final ProfileFooterState blue, ProfileFooterState red)
	{
		// BLOCK and UNBLOCK leave the blue button with whatever icon and text it already had, e.g.
		// from the layout or an earlier call.
		switch(blue){
		case BLOCK:
			break;
		case UNBLOCK:
			break;
		case MY_PROFILE:
			blueButton.setImageResource(R.drawable.profile_icon_fav);
			blueButtonText.setText(R.string.profile);
			break;
		case ADD:
			blueButton.setImageResource(R.drawable.profile_icon_addfriend);
			blueButtonText.setText(R.string.player_add_friend);
			break;
		case REMOVE:
			blueButton.setImageResource(R.drawable.profile_icon_unfriend);
			blueButtonText.setText(R.string.player_remove_friend);
			break;
		}
		// ADD and REMOVE are not handled here, so the red button keeps its previous look, while
		// MY_PROFILE shows the block icon and text just as BLOCK does.
		switch(red){
		case BLOCK:
			redButton.setImageResource(R.drawable.profile_icon_block);
			redButtonText.setText(R.string.player_block);
			break;
		case UNBLOCK:
			redButton.setImageResource(R.drawable.profile_icon_unblock);
			redButtonText.setText(R.string.player_unblock);
			break;
		case MY_PROFILE:
			redButton.setImageResource(R.drawable.profile_icon_block);
			redButtonText.setText(R.string.player_block);
			break;
		}	
	}
	
	
}
