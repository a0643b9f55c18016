package com.drabenex.tools.api.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.drabenex.R;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The API root: the Java system property "wordcrack.api.url" when set, else the string resource
 * api_url.
 */
@EBean
public class URLManager {

    public static final String API_URL_PROPERTY = "wordcrack.api.url";

    @RootContext
    protected Context mContext;

    public String getBaseURL() {
        String url = System.getProperty(API_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = mContext.getString(R.string.api_url);
        }
        return url;
    }
}
