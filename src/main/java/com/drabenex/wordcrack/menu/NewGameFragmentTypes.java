/*
 * Names the four ways to start a game against an opponent.
 */
package com.drabenex.wordcrack.menu;

public enum NewGameFragmentTypes {
	FIND_USER, RECENT_OPPONENTS, FACEBOOK_FRIENDS, RANDOM_OPPONENT
}
