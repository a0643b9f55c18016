/*
 * Pause menu shown during a game that passes each button press to an InGameActionListener. Resume
 * and main menu notify the listener and then close the dialog. End round and resign only notify
 * it, so the dialog stays open for the listener to handle. The GamePauseDialogType given at
 * construction decides in onCreate which buttons stay visible, and the back key behaves like
 * resume.
 */
package com.drabenex.wordcrack.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.drabenex.R;
import com.drabenex.tools.widgetv2.CustomFontButton;
import com.drabenex.wordcrack.game.InGameActionListener;

public class GamePausedDialog extends Dialog {
	
	private CustomFontButton resumeButton;
	private CustomFontButton mainMenuButton;
	private CustomFontButton endRoundButton;
	private CustomFontButton resignButton;
	
	/**
	 * Set only by the three-argument constructor; every click handler and onBackPressed call it
	 * directly.
	 */
	private InGameActionListener inGameActionListener;
	private GamePauseDialogType gamePauseDialogType; 
	
	private View.OnClickListener onResumeListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			inGameActionListener.onResumeAction();
			dismiss();
		}
	};
	
	private View.OnClickListener onMainMenuListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			inGameActionListener.onMainMenuAction();
			dismiss();
		}
	};
	
	/**
	 * Unlike resume and main menu, this handler does not dismiss, so the dialog stays up after the
	 * callback.
	 */
	private View.OnClickListener onEndRoundListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			inGameActionListener.onEndRoundAction();
		}
	};
	
	private View.OnClickListener onResignListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			inGameActionListener.onResignAction();
		}
	};
	    
	/**
	 * Selects which buttons onCreate hides; NORMAL, or the null type left by the shorter
	 * constructors, keeps all four buttons visible.
	 */
	public static enum GamePauseDialogType{
		NORMAL,
		PRACTICE,
		SMART_OPONENT
	}	
	    
	public GamePausedDialog(Context context) {
		super(context, R.style.CommonCustomDialog);
	}
	    
	public GamePausedDialog(Context context, InGameActionListener inGameActionListener, GamePauseDialogType gamePauseDialogType) {
	    super(context, R.style.CommonCustomDialog);
	    this.inGameActionListener = inGameActionListener;
	    this.gamePauseDialogType = gamePauseDialogType;
	}
	    
	protected GamePausedDialog(Context context, int theme) {
	    super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {    
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.game_paused_dialog_layout);
	    getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    setCancelable(true);
	    
	    resumeButton = (CustomFontButton) findViewById(R.id.game_paused_resume_button);
	    resumeButton.setOnClickListener(onResumeListener);
	    
	    mainMenuButton = (CustomFontButton) findViewById(R.id.game_paused_main_menu_button);
	    mainMenuButton.setOnClickListener(onMainMenuListener);
	    
	    endRoundButton = (CustomFontButton) findViewById(R.id.game_paused_end_round_button);
	    endRoundButton.setOnClickListener(onEndRoundListener);
	    
	    resignButton = (CustomFontButton) findViewById(R.id.game_paused_resign_round_button);
	    resignButton.setOnClickListener(onResignListener);
	    
	    // Toca ocultar las cosas dependiendo del tipo.
	    
	    if (gamePauseDialogType == GamePauseDialogType.PRACTICE) {
	    	// En practica solo quedan seguir jugando y terminar la ronda.
	    	resignButton.setVisibility(View.GONE);
	    	mainMenuButton.setVisibility(View.GONE);	    			
	    } else if (gamePauseDialogType == GamePauseDialogType.SMART_OPONENT) {
		    // Contra smart oponent no se puede abandonar.
	    	resignButton.setVisibility(View.GONE);
	    }
	}
	    
	/**
	 * Back is handled as resume rather than a plain cancel: the listener is told to resume and the
	 * dialog closes.
	 */
	@Override
	public void onBackPressed() {
		inGameActionListener.onResumeAction();
		dismiss();
	}
}
