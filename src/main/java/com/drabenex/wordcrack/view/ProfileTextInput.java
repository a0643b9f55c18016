/*
 * An editable status box with a save button that shows a placeholder question when empty.
 * onKeyboard, driven by the caller, swaps between the placeholder and real text, and it shows the
 * save button only while the keyboard is up. Saving hands the box's current text to the registered
 * listener. setText loads real text and marks it as loaded, so the next keyboard appearance does
 * not clear it.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.drabenex.tools.widget.CustomFontButton;
import com.drabenex.wordcrack.R;

public class ProfileTextInput extends RelativeLayout {

	public interface IOnTextSaveListener{
		void onTextSave(String text);
	}

	/**
	 * True once real text came through setText or the placeholder was cleared for typing, and false while the placeholder question is shown.
	 */
	boolean isTexLoaded;
	private CustomFontButton saveButton;
	private EditText text;
	private IOnTextSaveListener listener;

	public ProfileTextInput(Context context){
		super(context);
		init();
	}

	public ProfileTextInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProfileTextInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.profile_text_imput, this);
		saveButton = (CustomFontButton)findViewById(R.id.profile_text_imput_save);
		saveButton.setOnClickListener(clickListener);
		text = (EditText)findViewById(R.id.profile_text_imput_box);		
		text.clearFocus();
		text.setMaxLines(5);
		// Caps input at 140 characters; setMaxLength replaces any filters the layout set with this
		// single LengthFilter.
		setMaxLength(140);
		isTexLoaded = false;
	}
	
	private void setMaxLength(int maxLength){
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(maxLength);
		text.setFilters(filters);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without a listener, a click does nothing.
			if (listener != null){
				listener.onTextSave(text.getText().toString());
			}
		}
	};
	
	public void onKeyboard(boolean isKeyboardPresent){
		//if has the cursor in but there weren't an text loaded
		if(isKeyboardPresent && !isTexLoaded)
		{
			// The first keyboard appearance over the placeholder empties the box, so typing starts
			// from blank.
			text.setText("");
			isTexLoaded = true;
		}else 
		//when lost the cursor and no text is set set the default text
		if(!isKeyboardPresent && text.getText().toString().trim().equals("")){
			// When the keyboard hides, text that is empty after trimming brings the placeholder
			// back and clears focus.
			text.setText(R.string.player_status_question);
			text.clearFocus();
			isTexLoaded = false;
		}
		
		// With the keyboard up the button shows and the box is capped at 3 lines; with it down the
		// button is GONE and 5 lines are allowed.
		if(isKeyboardPresent){
			saveButton.setVisibility(View.VISIBLE);
			text.setMaxLines(3);
		}
		else{
			saveButton.setVisibility(View.GONE);
			text.setMaxLines(5);
		}
	}
	
	public void setText(String text){
		this.text.setText(text);
		isTexLoaded = true;
	}
	public String getText(){
		return this.text.getText().toString();
	}
	
	public void setOnSaveTextListener(IOnTextSaveListener listener){
		this.listener = listener;
	}
		
	public int getButtonHeight(){
		return saveButton.getHeight();
	}
	
	public void setFocusListener(OnFocusChangeListener focusListener){
		text.setOnFocusChangeListener(focusListener);
	}
	

}
