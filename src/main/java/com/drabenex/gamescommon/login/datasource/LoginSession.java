package com.drabenex.gamescommon.login.datasource;

/**
 * The signed-in user's session as screens read it.
 */
public interface LoginSession {

    boolean isLoggedIn();

    long getUserId();

    String getUsername();

    String getEmail();

    /**
     * The session cookie sent with each request, or null when signed out.
     */
    String getSessionToken();
}
