/*
 * Shows the offers screen by setting the notifications_activity layout as its content.
 */
package com.drabenex.gamescommon.warply;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.drabenex.gamescommon.R;

public class WarplyOffersActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifications_activity);
	}
}
