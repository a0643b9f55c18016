/*
 * Shows a row of four tile buttons (profile, Facebook, Twitter and help) from a layout inflated
 * into itself. init fetches each tile by id and gives it an icon and a listener. Each listener
 * calls the matching method on the host DashboardActivity, so the view's context must be that
 * activity or a click throws ClassCastException.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabenex.wordcrack.R;
import com.drabenex.wordcrack.dashboard.DashboardActivity;

public class FourButtonsView extends LinearLayout {

	private TileImageView profileView;
	private TileImageView facebookView;
	private TileImageView twitterView;
	private TileImageView helpView;
	
	public FourButtonsView(Context context) {
		super(context);
		// The listener fields are already set here, since field initializers run right after the
		// super constructor and before init.
		init();
	}
	
	public FourButtonsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflates with this view as root, so the four tiles become its children and findViewById
		// finds them.
		inflate(getContext(), R.layout.four_buttons_layout, this);
		profileView = (TileImageView)findViewById(R.id.four_buttons_profile);
		profileView.setImageIcon(getContext().getResources().getDrawable(R.drawable.dashboard_profile));
		profileView.setOnclickListener(profileButtonListener);

		facebookView = (TileImageView)findViewById(R.id.four_buttons_facebook);
		twitterView = (TileImageView)findViewById(R.id.four_buttons_twitter);
		helpView = (TileImageView)findViewById(R.id.four_buttons_help);
		facebookView.setImageIcon(getContext().getResources().getDrawable(R.drawable.dashboard_fb));
		twitterView.setImageIcon(getContext().getResources().getDrawable(R.drawable.dashboard_tw));		helpView.setImageIcon(getContext().getResources().getDrawable(R.drawable.icon_help));
		facebookView.setOnclickListener(facebookButtonListener);
		twitterView.setOnclickListener(twitterButtonListener);
		helpView.setOnclickListener(helpButtonListener);
	}

	/**
	 * Replaces the default help listener; the other three tiles keep calling the activity.
	 */
	public void setHelpListener(OnClickListener listener){
		helpView.setOnclickListener(listener);
	}
	
	/**
	 * The context is cast at click time, not at construction.
	 */
	private OnClickListener profileButtonListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			((DashboardActivity)getContext()).onGoToProfile();			
		}
	};
	
	private OnClickListener facebookButtonListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			((DashboardActivity)getContext()).onGoToFacebook();			
		}
	};
	
	private OnClickListener twitterButtonListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			((DashboardActivity)getContext()).onGoToTwitter();			
		}
	};
	
	private OnClickListener helpButtonListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			((DashboardActivity)getContext()).onGoToHelp();			
		}
	};
	
}
