package com.drabenex.wordcrack.model;

/**
 * Reason why a game ended
 *
 */
public enum EndedReason {
    /** Game finished normally. */
    NORMAL,
    /** A player resigned. */
    RESIGNED,
    /** The game was rejected. */
    REJECTED,
    /** Game expired. */
    EXPIRED
}
