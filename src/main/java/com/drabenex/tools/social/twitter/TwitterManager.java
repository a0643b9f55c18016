package com.drabenex.tools.social.twitter;

import android.content.Context;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The app's Twitter account link. Screens only hold it; this build has no Twitter SDK.
 */
@EBean(scope = EBean.Scope.Singleton)
public class TwitterManager {

    @RootContext
    Context mContext;
}
