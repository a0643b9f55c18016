/*
 * Activity subclass of FindUserActivity that assigns ten collaborators in onCreate, five through
 * getInstance and five through getInstance_ beans, all with the activity as context. It also
 * routes an initial back press to onBackPressed on SDKs below 5.
 */
package com.drabenex.wordcrack.menu;

import android.os.Bundle;
import android.view.KeyEvent;

import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.notification.NotificationCenter;
import com.drabenex.gamescommon.notification.NotificationListenerBinder_;
import com.drabenex.gamescommon.shop.ShopManager;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.helper.ToolsHelper;
import com.drabenex.tools.social.facebook.FacebookManager_;
import com.drabenex.wordcrack.datasource.AngryMixDataSource_;
import com.drabenex.wordcrack.services.WordCrackServices;

import org.androidannotations.api.SdkVersionHelper;

/**
 * Concrete find-user activity: fills the base's collaborators and the beans before the base
 * onCreate.
 */
public final class FindUserActivity_ extends FindUserActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		init_();
		super.onCreate(savedInstanceState);
	}

	/**
	 * The activity itself is the context here, so unlike the fragments this needs no attachment;
	 * all ten fields are set before super.onCreate runs.
	 */
	private void init_() {
		wordStore = WordCrackServices.getInstance(this);
		toolsHelper = ToolsHelper.getInstance(this);
		loginDataSource = LoginDataSourceFactory.getInstance(this);
		shopObserver = ShopManager.getInstance(this);
		notificationCenter = NotificationCenter.getInstance(this);
		credentials = CredentialsManager_.getInstance_(this);
		dataSource = AngryMixDataSource_.getInstance_(this);
		errors = ErrorMapper_.getInstance_(this);
		notificationBinder = NotificationListenerBinder_.getInstance_(this);
		facebookManager = FacebookManager_.getInstance_(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5, a back press that is not an auto-repeat goes to onBackPressed.
		if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		// Falls through to super.onKeyDown in every case, so on those old SDKs the base key
		// handling also runs after onBackPressed.
		return super.onKeyDown(keyCode, event);
	}
}
