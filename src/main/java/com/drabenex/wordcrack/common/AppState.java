package com.drabenex.wordcrack.common;

/**
 * Process-wide flags: active is true while the dashboard exists; isLoggedIn is read by the new
 * game screen.
 */
public final class AppState {

    public static boolean active;
    public static boolean isLoggedIn;

    private AppState() {
    }
}
