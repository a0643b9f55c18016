package com.drabenex.wordcrack.game;

/**
 * Listener interface for when the user wants to execute an InGame command, like End Round or resign
 */
public interface InGameActionListener {

    /**
     * Each method matches one command the player can choose during a game.
     */
    void onEndRoundAction();

    void onResumeAction();

    void onMainMenuAction();

    void onResignAction();
}
