/*
 * Builds the support page address by appending the path segment support to the API base URL, read
 * again from URLManager_ on every call; a base ending in /api becomes /api/support. getInstance
 * keeps one shared provider and ignores its Context.
 */
package com.drabenex.gamescommon.webview;

import android.content.Context;
import android.net.Uri;

import com.drabenex.tools.api.datasource.URLManager_;

/**
 * The help and support page, served beside the game's API.
 */
public class WebUrlProvider implements UrlProvider {

    private static final String SUPPORT_PATH = "support";

    private static WebUrlProvider instance;

    public static synchronized WebUrlProvider getInstance(Context context) {
        if (instance == null) {
            instance = new WebUrlProvider();
        }
        return instance;
    }

    @Override
    public Uri getUrl(Context context) {
        return Uri.parse(URLManager_.getInstance_(context).getBaseURL()).buildUpon().appendPath(SUPPORT_PATH).build();
    }
}
