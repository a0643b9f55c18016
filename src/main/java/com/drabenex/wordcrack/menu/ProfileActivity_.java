/*
 * Prepares the profile screen by assigning helper, shop, notification, login, word-service,
 * cover-loading and tracking fields, then reading the user id, origin screen and user object from
 * the launching intent. All of this happens before the parent activity's onCreate, while this
 * activity's notifier is the current one. Replacing the intent later reads those extras again.
 * Every setContentView variant notifies after the content is set.
 */
package com.drabenex.wordcrack.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.login.datasource.dto.UserDTO;
import com.drabenex.gamescommon.notification.NotificationCenter;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.tools.helper.ToolsHelper;
import com.drabenex.tools.social.loader.CoverLoaderFactory;
import com.drabenex.tools.tracking.LifecycleTracker;
import com.drabenex.wordcrack.services.WordCrackServices;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileActivity_
extends ProfileActivity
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

	private void init_(Bundle savedInstanceState) {
		toolsHelper = ToolsHelper.getInstance(this);
		shopObserver = ShopManager.getInstance(this);
		notificationCenter = NotificationCenter.getInstance(this);
		loginDataSource = LoginDataSourceFactory.getInstance(this);
		wordStore = WordCrackServices.getInstance(this);
		socialManager = CoverLoaderFactory.getInstance(this);
		eventTracker = LifecycleTracker.getInstance(this);
		// Reads the extras after the services, still before the parent's onCreate, so the parent's
		// creation code already sees the passed user values.
		readIntentExtras();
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
		if (SdkVersionHelper.getSdkInt() < 5) {
			if ((KeyEvent.KEYCODE_BACK == keyCode)
					&& (event.getRepeatCount() == 0)) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each key is checked on its own, so a missing key keeps that field's earlier value. For
	 * example, extras holding only userId set userId and leave fromScreen and user as they were.
	 * Null extras change nothing.
	 */
	private void readIntentExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey("userId")) {
				// Checked with containsKey first, so a missing key never overwrites userId with
				// getLong's default of 0.
				userId = extras_.getLong("userId");
			}
			if (extras_.containsKey("com.drabenex.gamescommon.from")) {
				fromScreen = extras_.getString("com.drabenex.gamescommon.from");
			}
			if (extras_.containsKey("user")) {
				// Cast to UserDTO, so a serializable of another type under this key makes the cast
				// throw.
				user = ((UserDTO) extras_.getSerializable("user"));
			}
		}
	}

	/**
	 * Re-reads the extras after the new intent is stored, so later intents can replace userId,
	 * fromScreen and user one key at a time.
	 */
	@Override
	 public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readIntentExtras();
	}
}
