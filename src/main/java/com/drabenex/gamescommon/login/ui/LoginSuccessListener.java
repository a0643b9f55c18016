package com.drabenex.gamescommon.login.ui;

/**
 * Told when a sign-in or sign-up has succeeded and the session is stored.
 */
public interface LoginSuccessListener {

    void onLoginSuccess();
}
