/*
 * Prepares the help screen by assigning its helper, notification, word-service, login, shop,
 * settings, analytics and web-address fields from their getInstance lookups before the parent
 * activity's creation runs. While onCreate runs, this activity's own notifier is the current one,
 * and the previous notifier is restored when it returns. Every setContentView variant notifies
 * listeners only after the parent has set the content. Below platform version 5, a first back-key
 * press calls onBackPressed before the key goes to the parent.
 */
package com.drabenex.wordcrack.help;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.AppSettings;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.notification.NotificationCenter;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.gamescommon.webview.WebUrlProvider;
import com.drabenex.tools.helper.ToolsHelper;
import com.drabenex.wordcrack.services.WordCrackServices;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsProvider;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpActivity_
extends HelpActivity
implements HasViews
{
	private final OnViewChangedNotifier contentViewHelper = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping notifiers first means anything registering for view changes during setup or the
		// parent's onCreate lands on this activity's helper rather than on whichever notifier was
		// current before.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.contentViewHelper);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	/**
	 * Must finish before the parent's onCreate, because the parent receives these fields already
	 * set and does not assign them itself here.
	 */
	private void init_(Bundle savedInstanceState) {
		toolsHelper = ToolsHelper.getInstance(this);
		notificationCenter = NotificationCenter.getInstance(this);
		wordStore = WordCrackServices.getInstance(this);
		loginDataSource = LoginDataSourceFactory.getInstance(this);
		shopObserver = ShopManager.getInstance(this);
		settings = AppSettings.getInstance(this);
		analyticsTracker = AnalyticsProvider.getInstance(this);
		urlProvider = WebUrlProvider.getInstance(this);
	}

	@Override
	 public void setContentView(int layoutResID) {
		// The parent sets the content before notifying, so listeners find the inflated views of
		// the new layout rather than stale or missing ones.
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
		// For example, on version 4 a back press with repeat count 0 calls onBackPressed, while a
		// repeat with count 2 is left to the parent.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if ((KeyEvent.KEYCODE_BACK == keyCode)
					&& (event.getRepeatCount() == 0)) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
