/*
 * Shows won, lost and resigned counts from an inflated layout, each hidden until its setter gives
 * it a value. Each setter sets the text and makes only its own field visible. Because INVISIBLE is
 * used rather than GONE, unset fields stay blank but keep their space in the layout.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.R;

public class ProfilePerformanceView extends RelativeLayout {

	private CustomFontTextView won;
	private CustomFontTextView looses;
	private CustomFontTextView resigned;
	
	public ProfilePerformanceView(Context context){
		super(context);
		init();
	}
	
	public ProfilePerformanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ProfilePerformanceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		inflate(getContext(), R.layout.profile_performance, this);
		won = (CustomFontTextView)findViewById(R.id.profile_performance_won);
		looses = (CustomFontTextView)findViewById(R.id.profile_performance_lost);
		resigned = (CustomFontTextView)findViewById(R.id.profile_performance_resigned);
		won.setVisibility(View.INVISIBLE);
		looses.setVisibility(View.INVISIBLE);
		resigned.setVisibility(View.INVISIBLE);
	}
	
	
	public void setWon(long won){
		this.won.setText(String.valueOf(won));
		this.won.setVisibility(View.VISIBLE);
	}
	
	public void setLooses(long looses){
		this.looses.setText(String.valueOf(looses));
		this.looses.setVisibility(View.VISIBLE);
	}
	
	public void setResigned(int resigned){
		// Appends a percent sign, so 25 shows as 25%; the value is shown as given, with no range
		// check.
		this.resigned.setText(String.valueOf(resigned)+"%");
		this.resigned.setVisibility(View.VISIBLE);
	}
	
	
}
