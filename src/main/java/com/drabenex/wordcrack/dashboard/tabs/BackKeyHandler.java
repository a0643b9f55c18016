package com.drabenex.wordcrack.dashboard.tabs;

/**
 * A fragment of the dashboard that handles the back key itself; true means it consumed it.
 */
public interface BackKeyHandler {
    boolean handleBackKey();
}
