/*
 * Sets up the game screen's service and helper fields before the parent activity's creation runs,
 * and reports each content-view change to a notifier owned by this activity. Creation makes that
 * notifier current only for its own duration. Each setContentView variant lets the parent set the
 * content first and notifies afterwards, so listeners see the inflated views. On platform versions
 * below 5 the first back-key press is routed to onBackPressed.
 */
package com.drabenex.wordcrack.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.notification.NotificationCenter;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.tools.helper.ToolsHelper;
import com.drabenex.tools.tracking.LifecycleTracker;
import com.drabenex.wordcrack.services.WordCrackServices;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GameActivity_
extends GameActivity
implements HasViews
{
	private final OnViewChangedNotifier contentViewHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this activity's notifier the current one, so listeners registered during field
		// setup and the parent's onCreate attach here. The one it replaces is restored right
		// after.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.contentViewHelper);
		// Runs before the parent's onCreate, so every field below is already assigned when the
		// parent's creation code reads it.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	private void init_(Bundle savedInstanceState) {
		toolsHelper = ToolsHelper.getInstance(this);
		wordStore = WordCrackServices.getInstance(this);
		loginDataSource = LoginDataSourceFactory.getInstance(this);
		shopObserver = ShopManager.getInstance(this);
		notificationCenter = NotificationCenter.getInstance(this);
		sessionTracker = LifecycleTracker.getInstance(this);
	}

	@Override
	 public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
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
		// Only applies below version 5; newer versions handle back without this path.
		if (SdkVersionHelper.getSdkInt() < 5) {
			// A held back key sends repeats with a count above zero, so only the first press
			// triggers onBackPressed; the event still reaches the parent either way.
			if ((KeyEvent.KEYCODE_BACK == keyCode)
					&& (event.getRepeatCount() == 0)) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
