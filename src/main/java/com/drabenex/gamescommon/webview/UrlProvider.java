package com.drabenex.gamescommon.webview;

import android.content.Context;
import android.net.Uri;

/**
 * The address of a web page the app shows.
 */
public interface UrlProvider {

    Uri getUrl(Context context);
}
