package com.drabenex.gamescommon.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class WebViewActivity_ extends WebViewActivity implements org.a.a.b.a_2 {

    private final org.a.a.b.c annotationHelper = new org.a.a.b.c();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.a.a.b.c onCreateHelper = org.a.a.b.c.a(annotationHelper);
        initExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.a.a.b.c.a(onCreateHelper);
    }

    private void initExtras(Bundle savedInstanceState) {
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.a(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((org.a.a.b_2.a() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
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
        readExtras();
    }

    public static class WebViewIntentBuilder extends org.a.a.a.a_2<WebViewIntentBuilder> {


        public WebViewIntentBuilder(Context context) {
            super(context, WebViewActivity_.class);
        }

        public WebViewIntentBuilder withTitle(String title) {
            return super.a("mTitle", title);
        }

        public WebViewIntentBuilder withUrl(String url) {
            return super.a("mUrl", url);
        }
    }
}
