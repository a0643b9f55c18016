/*
 * Hosts a web page in a WebViewFragment built from the url and title fields. Callers get a launch
 * Intent through newBuilder, which passes url and title to WebViewActivity_'s intent builder.
 * WebViewActivity_ reads them back into these fields before the activity is created. A page load
 * error logs, shows a short toast and closes the activity.
 */
package com.drabenex.gamescommon.webview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.widget.Toast;

import com.drabenex.R;
import com.drabenex.logging.Logger;
import com.drabenex.tools.navigation.BaseFragmentActivity;

public class WebViewActivity extends BaseFragmentActivity implements WebViewFragment.WebViewFragmentListener
{

    protected String title;

    protected String url;

    public static WebViewBuilder newBuilder(Context context, String url)
    {
        return new WebViewBuilder(context, url);
    }

    @Override
    protected Fragment createFragment()
    {
        return WebViewFragment.create(url, title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;

        // The home (up) arrow acts like back, and the event is reported as handled.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        else
        {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void setupActionBar(ActionBar actionBar)
    {
        super.setupActionBar(actionBar);
        // With a title, the up arrow is enabled and the action bar's own title is hidden.
        if (title != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onReceivedError(WebResourceError error)
    {
        Logger.error("WebViewActivity", error.toString());
        Toast.makeText(this, getString(R.string.error_loading_page), Toast.LENGTH_SHORT).show();
        finish();
    }


    public static class WebViewBuilder
    {
        private Context context;
        private String url;
        private String title;

        protected WebViewBuilder(Context context, String url)
        {
            this.context = context;
            this.url = url;
        }

        public WebViewBuilder withTitle(String title)
        {
            this.title = title;
            return this;
        }

        public Intent build()
        {
            // The title is still null here when withTitle was never called, and it is passed on as
            // it is.
            return new WebViewActivity_.WebViewIntentBuilder(context).withUrl(url).withTitle(title).get();
        }
    }
}
