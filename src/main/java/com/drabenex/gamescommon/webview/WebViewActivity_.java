/*
 * Runs WebViewActivity with its url and title taken from intent extras under the keys "mTitle" and
 * "mUrl", the same keys its WebViewIntentBuilder writes. Extras are read in onCreate and again
 * whenever setIntent supplies a new intent. Each setContentView variant notifies view-change
 * listeners once the content is in place.
 */
package com.drabenex.gamescommon.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class WebViewActivity_ extends WebViewActivity implements org.androidannotations.api.view.HasViews {

    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before the superclass onCreate, so url and title are already set when it
        // runs; the notifier swap is undone afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier onCreateHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onCreateHelper);
    }

    private void initExtras(Bundle savedInstanceState) {
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves the field at its previous value, which is null on first
        // creation.
        if (extras_ != null) {
            if (extras_.containsKey("mTitle")) {
                title = extras_.getString("mTitle");
            }
            if (extras_.containsKey("mUrl")) {
                url = extras_.getString("mUrl");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps url and title in step with the intent the activity now holds.
        readExtras();
    }

    public static class WebViewIntentBuilder extends org.androidannotations.api.builder.IntentBuilder<WebViewIntentBuilder> {


        public WebViewIntentBuilder(Context context) {
            // Intents from this builder target WebViewActivity_, so their extras are read back by
            // readExtras above.
            super(context, WebViewActivity_.class);
        }

        public WebViewIntentBuilder withTitle(String title) {
            return super.extra("mTitle", title);
        }

        public WebViewIntentBuilder withUrl(String url) {
            return super.extra("mUrl", url);
        }
    }
}
