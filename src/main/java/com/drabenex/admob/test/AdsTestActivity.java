/*
 * Test screen that wires the buttons in the main layout to the AdTestView found at
 * R.id.bannerframe. The buttons turn banner ads on and off, load an interstitial and then show it.
 * onDestroy stops the banner before the activity is torn down.
 */
package com.drabenex.admob.test;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.drabenex.admob.R;

public class AdsTestActivity extends FragmentActivity
{

	private AdTestView adTestView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// The cast throws ClassCastException unless the layout declares this view as an
		// AdTestView.
		adTestView = (AdTestView) findViewById(R.id.bannerframe);

		Button buttonOn = (Button) findViewById(R.id.turnOn);
		buttonOn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				adTestView.start(AdsTestActivity.this);
			}
		});

		Button buttonOff = (Button) findViewById(R.id.turnOff);
		buttonOff.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				adTestView.stop();
			}
		});

		Button buttonSimFail = (Button) findViewById(R.id.simFail);
		buttonSimFail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
			}
		});

		Button buttonLoadInterstitial = (Button) findViewById(R.id.loadInterstitial);
		buttonLoadInterstitial.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				adTestView.loadInterstitial(AdsTestActivity.this);
			}
		});

		Button buttonShowInterstitial = (Button) findViewById(R.id.showInterstitial);
		buttonShowInterstitial.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// Showing is guarded by interstitialIsLoaded, so a tap before a successful load
				// only shows a toast; the load button must be pressed first.
				if (adTestView.interstitialIsLoaded())
					adTestView.showInterstitial();
				else
					Toast.makeText(getApplication(), "Can't show interstitial, it is not loaded!", Toast.LENGTH_LONG).show();
			}
		});

	}

	@Override
	protected void onDestroy()
	{
		// adTestView stays null if onCreate did not find the view, and this guard avoids a
		// NullPointerException in that case.
		if (adTestView != null)
		{
			adTestView.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
