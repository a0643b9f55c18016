/*
 * Holds the single AngryMixDataSource instance and wires its dependencies by hand. getInstance_
 * creates it on first call with the application context, fills every injected field from the other
 * singletons, and then calls afterInject, which needs the client field already set.
 */
package com.drabenex.wordcrack.datasource;

import android.content.Context;

import com.drabenex.gamescommon.config.CommonAppData_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSource_;
import com.drabenex.tools.api.datasource.RequestLogger_;
import com.drabenex.tools.api.datasource.URLManager_;
import com.drabenex.tools.social.facebook.FacebookManager_;
import com.drabenex.tools.utils.AppUtils_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AngryMixDataSource_ extends AngryMixDataSource {
  private Context context_;
  private static AngryMixDataSource_ instance_;

  private AngryMixDataSource_(Context context) {
    context_ = context;
  }

  public static AngryMixDataSource_ getInstance_(Context context) {
    if (instance_ == null) {
      // The view-change notifier is swapped for null while the instance is built and restored
      // afterwards, keeping the build apart from whichever notifier was active.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // Using the application context keeps the long-lived singleton from holding on to an
      // Activity.
      instance_ = new AngryMixDataSource_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    client = new IAngryMixClient_();
    mContext = context_;
    mRequestLogger = RequestLogger_.getInstance_(context_);
    mCredentialsManager = CredentialsManager_.getInstance_(context_);
    mAppUtils = AppUtils_.getInstance_(context_);
    mLoginDataSource = LoginDataSource_.getInstance_(context_);
    mCommonAppData = CommonAppData_.getInstance_(context_);
    facebookManager = FacebookManager_.getInstance_(context_);
    mURLManager = URLManager_.getInstance_(context_);
    afterInject();
  }

}
