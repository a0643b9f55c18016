package com.drabenex.gamescommon.login.datasource;

import android.app.Activity;

/**
 * Starts and ends the signed-in session.
 */
public interface LoginManager {

    void initialize();

    void logout(Activity activity);
}
