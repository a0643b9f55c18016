package com.drabenex.wordcrack.events;

import com.drabenex.tools.tracking.events.TrackingEvent;

/**
 * A game was started: its language and how the opponent was chosen ("random", "practice", "profile").
 */
public class GameStartEvent implements TrackingEvent {

    private String language;
    private String mode;

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "game_start lang=" + language + " mode=" + mode;
    }
}
