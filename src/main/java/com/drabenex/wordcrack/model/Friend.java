/*
 * Serializable Gson model of a head-to-head record with one friend: each side's win count, the
 * last-played value and the friend's Player, read from the JSON keys friend_wins, my_wins and
 * friend.
 */
package com.drabenex.wordcrack.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Friend implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("friend_wins")
	private int friendWins;

	private String lastPlayed;

	@SerializedName("my_wins")
	private int myWins;

	@SerializedName("friend")
	private Player friend;

	public String getLastPlayed() {
		return lastPlayed;
	}

	public void setLastPlayed(String lastPlayed) {
		this.lastPlayed = lastPlayed;
	}

	public int getFriendWins() {
		return friendWins;
	}

	public void setFriendWins(int friendWins) {
		this.friendWins = friendWins;
	}

	public int getMyWins() {
		return myWins;
	}

	public void setMyWins(int myWins) {
		this.myWins = myWins;
	}

	/**
	 * Returns the field mapped from the JSON key "friend".
	 */
	public Player getPlayer() {
		return this.friend;
	}

	public void setPlayer(Player friend) {
		this.friend = friend;
	}
}
