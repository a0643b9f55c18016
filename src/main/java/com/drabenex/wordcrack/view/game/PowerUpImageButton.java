/*
 * Shows one power-up as an image button paired with a separate badge text view that holds its
 * count. setPowerUp applies a PowerUpButtonInfo on the UI thread through the game fragment's
 * activity. It picks the background and badge drawables by power-up name, sets the enabled state,
 * shows or hides the badge, and stores the info last. setBadger must be called before setPowerUp,
 * since the update writes to the badge.
 */
package com.drabenex.wordcrack.view.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.controller.PowerUp.PowerUpName;
import com.drabenex.wordcrack.game.GameFragment;

public class PowerUpImageButton extends ImageButton {

	private PowerUpButtonInfo info;
	private CustomFontTextView badge;

	public PowerUpImageButton(Context context) {
		super(context);
	}

	public PowerUpImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PowerUpImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PowerUpButtonInfo getInfo() {
		return info;
	}

	public void setPowerUp(final PowerUpButtonInfo info, GameFragment game) {
		// Off the UI thread this update is posted, so getInfo can still return the previous info
		// until it runs.
		game.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				setBackgroundResource(getBackgroundResource(info.getName()));
				badge.setBackgroundResource(getBadgeResource(info.getName()));
				badge.setText(String.valueOf(info.getBadgerNumber()));
				// Only the normal state enables the button; a state not listed here keeps the
				// current enabled flag.
				switch (info.getState()) {
					case POWER_UP_STATE_NORMAL:
						setEnabled(true);
						break;
					case POWER_UP_STATE_ANIMATED:
					case POWER_UP_STATE_DISABLED:
						setEnabled(false);
						break;
				}
				if (info.getBadgerNumber() <= 1) {
					// oculto el numerito si queda un solo powerup:
					badge.setVisibility(View.GONE);
				} else {
					badge.setVisibility(View.VISIBLE);
				}
				PowerUpImageButton.this.info =  info;
			}
		});
	}

	private final int getBackgroundResource(PowerUpName type) {
		// A null or unlisted name falls back to the sockets drawable.
		if (type == null) return R.drawable.pu_sockets;
		
		switch(type) {
		case FIRE:
			return R.drawable.pu_fire_button_states;
		case WHISPER:
			return R.drawable.pu_wisper_button_states;
		case WISDOM:
			return R.drawable.pu_wisdom_button_states;
		case FREEZE:
			return R.drawable.pu_freeze_button_states;
		case TIME_BOOST:
			return R.drawable.pu_time_boost_button_states;
		default:
			return R.drawable.pu_sockets;
		}
	}
	
	private final int getBadgeResource(PowerUpName type) {
		// A null or unlisted name falls back to the wisdom badge.
		if (type == null) return R.drawable.pu_badge_wisdom;
		
		switch(type) {
		case FIRE:
			return R.drawable.pu_badge_fire;
		case WHISPER:
			return R.drawable.pu_badge_whisper;
		case WISDOM:
			return R.drawable.pu_badge_wisdom;
		case FREEZE:
			return R.drawable.pu_badge_freeze;
		case TIME_BOOST:
			return R.drawable.pu_badge_time_boost;
		default:
			return R.drawable.pu_badge_wisdom;
		}
	}
	
	public void setBadger(CustomFontTextView badge) {
		this.badge = badge;
	}
	
	public CustomFontTextView getBadger() {
		return this.badge;
	}
}
