/*
 * Subclass of FacebookActions that fills each @Bean field by calling getInstance_ on the matching
 * class with the stored context. Each getInstance_ call builds a new instance, so separate
 * instances share state only through FacebookActions' static activity and callback. rebind swaps
 * the context and rebuilds every field.
 */
package com.drabenex.gamescommon.social;

import android.content.Context;

import com.drabenex.gamescommon.DrabenexGamesPreferences_;
import com.drabenex.gamescommon.login.datasource.CredentialsManager_;
import com.drabenex.gamescommon.login.datasource.LoginDataSource_;
import com.drabenex.tools.errormapper.ErrorMapper_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.tools.social.facebook.FacebookManager_;

public final class FacebookActions_ extends FacebookActions {
  private Context context_;

  private FacebookActions_(Context context) {
    context_ = context;
    init_();
  }

  public static FacebookActions_ getInstance_(Context context) {
    // Not cached, so callers each get their own object.
    return new FacebookActions_(context);
  }

  private void init_() {
    mErrorMapper = ErrorMapper_.getInstance_(context_);
    mSharedPreferences = DrabenexGamesPreferences_.getInstance_(context_);
    mCredentialsManager = CredentialsManager_.getInstance_(context_);
    mAnalyticsLogger = AnalyticsLogger_.getInstance_(context_);
    mFacebookManager = FacebookManager_.getInstance_(context_);
    mLoginDataSource = LoginDataSource_.getInstance_(context_);
  }

  /**
   * Replaces all six dependencies, not just the context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
