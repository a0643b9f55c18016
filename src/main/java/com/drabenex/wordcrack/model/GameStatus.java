/*
 * Game states that Game sorts into active, ended and pending groups.
 */
package com.drabenex.wordcrack.model;

public enum GameStatus {PENDING_APPROVAL, ENDED, ACTIVE, PENDING_FIRST_MOVE, PENDING_FRIENDS_APPROVAL, PENDING_MY_APPROVAL, RANDOM}
