/*
 * Prepares the new-game screen by assigning tracking, analytics, cover-loading, login and
 * word-service fields before the parent activity's creation runs. While onCreate runs, this
 * activity's own notifier is the current one, and the previous notifier is restored afterwards.
 * Every setContentView variant notifies after the parent has set the content. Below platform
 * version 5, a first back-key press is sent to onBackPressed.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.tools.helper.ToolsHelper;
import com.drabenex.tools.social.loader.CoverLoaderFactory;
import com.drabenex.tools.tracking.LifecycleTracker;
import com.drabenex.wordcrack.services.WordCrackServices;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsProvider;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewGameActivity_
extends NewGameActivity
implements HasViews
{
	private final OnViewChangedNotifier contentViewHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.contentViewHelper);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	/**
	 * Both secondaryAnalytics and analytics are assigned from ToolsHelper.getInstance(this). Every
	 * assignment here happens before the parent's onCreate, which therefore sees them already set.
	 */
	private void init_(Bundle savedInstanceState) {
		lifecycleTracker = LifecycleTracker.getInstance(this);
		tracker = AnalyticsProvider.getInstance(this);
		secondaryAnalytics = ToolsHelper.getInstance(this);
		socialManager = CoverLoaderFactory.getInstance(this);
		userDataSource = LoginDataSourceFactory.getInstance(this);
		analytics = ToolsHelper.getInstance(this);
		gameService = WordCrackServices.getInstance(this);
	}

	@Override
	 public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after the parent call keeps listeners from running before the layout's views
		// exist.
		contentViewHelper.notifyViewChanged(this);
	}

	@Override
	 public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		contentViewHelper.notifyViewChanged(this);
	}

	@Override
	 public void setContentView(View view) {
		super.setContentView(view);
		contentViewHelper.notifyViewChanged(this);
	}

	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats of a held key carry a count above zero and are skipped; whatever happens here,
		// the parent's result is returned.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if ((KeyEvent.KEYCODE_BACK == keyCode)
					&& (event.getRepeatCount() == 0)) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
