package com.drabenex.tools.taskv2;

import android.app.Activity;

/**
 * Implemented by the Application to react when the user accepts the authentication-error dialog.
 */
public interface IApplicationAuthAsyncTaskListener {

    void onAuthenticationException(Activity activity);
}
