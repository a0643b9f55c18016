/*
 * Returns the single process-wide LoginDataSource_ instance. create and getInstance make the same
 * call, so both give back the same object.
 */
package com.drabenex.gamescommon.login.datasource;

import android.content.Context;

/**
 * Hands out the one login data source.
 */
public class LoginDataSourceFactory {

    public static LoginDataSource getInstance(Context context) {
        return LoginDataSource_.getInstance_(context);
    }

    public static LoginDataSource create(Context context) {
        return getInstance(context);
    }
}
