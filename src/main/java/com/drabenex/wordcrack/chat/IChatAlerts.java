package com.drabenex.wordcrack.chat;

/**
 * Represents the object that has chat alerts. This alerts cannot be cleaned from this interface.
 */
public interface IChatAlerts {
    /**
     * Implementations report and accept the alert count as a plain int.
     */
    public int getChatAlerts();
    void setAlerts(int alerts);
}
