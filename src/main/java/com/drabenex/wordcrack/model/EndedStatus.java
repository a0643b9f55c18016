package com.drabenex.wordcrack.model;

/**
 * Outcome of an ended game; NO_RESULT when nobody won.
 */
public enum EndedStatus {
    /** Game won */
    WON,
    /** Game lost */
    LOST,
    /** No winner */
    NO_RESULT
}
