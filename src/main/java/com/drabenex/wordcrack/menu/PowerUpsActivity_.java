/*
 * Prepares the power-ups screen by assigning shop, word-service, login, notification, helper,
 * lifecycle-tracking and analytics fields before the parent activity's creation runs. While
 * onCreate runs, this activity's notifier is the current one, and the previous notifier is
 * restored when onCreate returns. Every setContentView variant notifies listeners after the parent
 * has set the content. Below platform version 5, a first back-key press calls onBackPressed.
 */
package com.drabenex.wordcrack.menu;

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
import com.drabenex.wordcrack.analytics.tracking.AnalyticsProvider;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PowerUpsActivity_
extends PowerUpsActivity
implements HasViews
{
	private final OnViewChangedNotifier contentViewHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous notifier is kept so it can be restored once this activity's creation is
		// over.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.contentViewHelper);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	/**
	 * Every field is set before the parent's onCreate, which starts only after this returns.
	 */
	private void init_(Bundle savedInstanceState) {
		shopObserver = ShopManager.getInstance(this);
		wordStore = WordCrackServices.getInstance(this);
		loginDataSource = LoginDataSourceFactory.getInstance(this);
		notificationCenter = NotificationCenter.getInstance(this);
		toolsHelper = ToolsHelper.getInstance(this);
		lifecycleTracker = LifecycleTracker.getInstance(this);
		analytics = AnalyticsProvider.getInstance(this);
	}

	@Override
	 public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after the content is in place means view-bound listeners run against the new
		// layout.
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
		// Back events with a repeat count above zero are ignored here; the parent still gets every
		// event.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if ((KeyEvent.KEYCODE_BACK == keyCode)
					&& (event.getRepeatCount() == 0)) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
