/*
 * A LinearLayout that reports soft keyboard visibility to one listener on each measure pass.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProfileLinearLayout extends LinearLayout{
	
	public interface IOnSoftKeyboard{
		void onKeyboard(boolean isKeyboardPresent);
	}
	
	private IOnSoftKeyboard listener;

	public ProfileLinearLayout(Context context) {
		super(context);
	}


	public ProfileLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public ProfileLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A shrinking proposed height means the soft keyboard is showing
		int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
		// Compares the last laid-out height with the new proposal: a height of 800 with 500
		// proposed reports true, and 800 with 800 reports false.
		int actualHeight = getHeight();
		if (actualHeight > proposedheight)
		{
		       // This runs on every measure, so the listener may hear the same value many times.
		       if(listener != null){
		    	   listener.onKeyboard(true);
		       }
		} else if (listener != null){
	    	   listener.onKeyboard(false);
	    }

	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Holds only one listener; a new one replaces the old, and null stops the reports.
	 */
	public void setKeyboardListener(IOnSoftKeyboard keyboardListener){
		listener = keyboardListener;
	}

	
}
