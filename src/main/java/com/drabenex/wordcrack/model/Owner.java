/*
 * The current user as a MixUserDTO, plus a coin balance and the coins spent in the current round,
 * both stored as plain ints with no checks.
 */
package com.drabenex.wordcrack.model;

import com.drabenex.wordcrack.dto.MixUserDTO;

public class Owner extends MixUserDTO
{

	private int coins;
	private int usedCoinsForRound;

	public int getCoins() {
		return coins;
	}
	public void setCoins(int coins) {
		this.coins = coins;
	}
	public int getUsedCoinsForRound() {
		return usedCoinsForRound;
	}
	public void setUsedCoinsForRound(int usedCoinsForRound) {
		this.usedCoinsForRound = usedCoinsForRound;
	}
}
