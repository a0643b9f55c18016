/*
 * Subclass of GiftingManager that sets its context and fills its analytics, data source,
 * FacebookActions and FacebookManager fields from the given context. The FacebookActions it gets
 * is a new FacebookActions_, so it shares only FacebookActions' static state with other users of
 * that class. rebind swaps the context and rebuilds every field.
 */
package com.drabenex.gamescommon.social;

import android.content.Context;

import com.drabenex.gamescommon.datasource.CommonDataSource_;
import com.drabenex.tools.logging.AnalyticsLogger_;
import com.drabenex.tools.social.facebook.FacebookManager_;

public final class GiftingManager_ extends GiftingManager {
  private Context context_;

  private GiftingManager_(Context context) {
    context_ = context;
    init_();
  }

  public static GiftingManager_ getInstance_(Context context) {
    return new GiftingManager_(context);
  }

  private void init_() {
    // mContext follows context_, so after rebind it points to the new context as well.
    mContext = context_;
    mAnalyticsLogger = AnalyticsLogger_.getInstance_(context_);
    mCommonDataSource = CommonDataSource_.getInstance_(context_);
    mFacebookActions = FacebookActions_.getInstance_(context_);
    mFacebookManager = FacebookManager_.getInstance_(context_);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
