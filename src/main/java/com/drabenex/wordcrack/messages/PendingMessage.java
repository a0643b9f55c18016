package com.drabenex.wordcrack.messages;

/**
 * The in-app message currently laid over the dashboard, if any; Back dismisses it before asking to
 * leave the app. Nothing in this version posts one, so current() stays null.
 */
public final class PendingMessage {

    private static PendingMessage current;

    private PendingMessage() {
    }

    public static PendingMessage current() {
        return current;
    }

    public static void dismiss() {
        current = null;
    }
}
