/*
 * Prepares the opponents screen by assigning its word-service, helper, login, shop, notification,
 * profile-navigation, cover-loading and data-source fields, then reading the chosen language from
 * the launching intent. All of this happens before the parent activity's onCreate. While onCreate
 * runs, this activity's notifier is the current one. Replacing the intent later reads the language
 * again. Every setContentView variant notifies after the content is set.
 */
package com.drabenex.wordcrack.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.datasource.CommonDataSource;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.friends.ProfileNavigator;
import com.drabenex.gamescommon.notification.NotificationCenter;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.tools.helper.ToolsHelper;
import com.drabenex.tools.social.loader.CoverLoaderFactory;
import com.drabenex.wordcrack.services.WordCrackServices;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OpponentsActivity_
extends OpponentsActivity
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
		wordStore = WordCrackServices.getInstance(this);
		toolsHelper = ToolsHelper.getInstance(this);
		loginDataSource = LoginDataSourceFactory.getInstance(this);
		shopObserver = ShopManager.getInstance(this);
		notificationCenter = NotificationCenter.getInstance(this);
		profileNavigator = ProfileNavigator.getInstance(this);
		facebookManager = CoverLoaderFactory.getInstance(this);
		dataSource = CommonDataSource.getInstance(this);
		// Reads the extras last, still before the parent's onCreate, so language is already filled
		// when the parent's creation runs.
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
	 * Assigns language only when the intent has extras and those extras contain the key. With no
	 * extras or no key, any earlier value is kept.
	 */
	private void readIntentExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey("mLanguage")) {
				// The stored value is cast to Language, so an intent that puts something else
				// under this key makes the cast throw.
				language = ((Language) extras_.getSerializable("mLanguage"));
			}
		}
	}

	/**
	 * Storing a new intent re-runs the extras read, so language follows the newest intent that
	 * carries the key, and keeps its old value otherwise.
	 */
	@Override
	 public void setIntent(Intent intent) {
		super.setIntent(intent);
		readIntentExtras();
	}
}
