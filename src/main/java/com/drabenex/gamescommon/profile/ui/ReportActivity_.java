/*
 * Subclass that fills the activity's fields and notifies view listeners. onCreate installs its
 * notifier, injects the login data source and reads abuserId from the intent before the base
 * onCreate runs, then restores the previous notifier; each setContentView variant fires the
 * notifier after the content changes. IntentBuilder writes the same "abuserId" key that loadExtras
 * reads.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drabenex.gamescommon.login.datasource.LoginDataSourceFactory;

public final class ReportActivity_ extends ReportActivity implements org.androidannotations.api.view.HasViews {

    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        // Done before super.onCreate so abuserId and the data source are set by the time the base
        // creation logic runs.
        injectDataSource(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectDataSource(Bundle savedInstanceState) {
        userDataSource = LoginDataSourceFactory.getInstance(this);
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static ReportActivity_.IntentBuilder intentBuilder(Context context) {
        return new ReportActivity_.IntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; on SDK versions below 5 a first press is sent to
        // onBackPressed, and the event still goes on to super.
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == 4
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing extras bundle or key leaves abuserId at its current value, which is 0 for a
        // fresh activity.
        if (extras_ != null) {
            if (extras_.containsKey("abuserId")) {
                abuserId = extras_.getLong("abuserId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so a replacement intent updates abuserId.
        loadExtras();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.IntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, ReportActivity_.class);
        }

        public IntentBuilder setAbuserId(long abuserId) {
            return super.extra("abuserId", abuserId);
        }

    }

}
