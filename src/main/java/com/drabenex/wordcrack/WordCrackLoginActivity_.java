/*
 * Login screen that sets its collaborators from their factories and reports content changes to a
 * view notifier. onCreate fills the six fields through init_ before the base onCreate, so the base
 * class finds them already set. Each of the three setContentView forms tells the notifier once the
 * content is in place.
 */
package com.drabenex.wordcrack;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.GamesCommonSettings;
import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;
import com.drabenex.gamescommon.social.SocialManagerFactory;
import com.drabenex.gamescommon.webview.WebUrlProvider;
import com.drabenex.tools.lifecycle.LifecycleHelperFactory;
import com.drabenex.tools.social.loader.CoverLoaderFactory;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WordCrackLoginActivity_
    extends WordCrackLoginActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while the fields are set and the base
        // onCreate runs, so view listeners registered then attach to it. The notifier returned
        // here is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        socialSession = CoverLoaderFactory.getInstance(this);
        socialManager = SocialManagerFactory.getInstance(this);
        userDataSource = LoginDataSourceFactory.getInstance(this);
        webUrlProvider = WebUrlProvider.getInstance(this);
        sessionTracker = LifecycleHelperFactory.getInstance(this);
        gamesCommonSettings = GamesCommonSettings.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super, so listeners see the new content views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platform levels below 5 the framework does not route the back key to onBackPressed,
        // so the first press (repeat count 0) is sent there here. The event still goes on to the
        // base handler.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
