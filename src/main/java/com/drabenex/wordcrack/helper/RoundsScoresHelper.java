/*
 * Holds one process-wide set of match scores: the current round number and four RoundScore
 * entries. parseTurnsOverview replaces all four entries from a text summary. getRound and
 * getScores read them back, using index 0 to 2 for the rounds and index 3 for the totals.
 */
package com.drabenex.wordcrack.helper;

public class RoundsScoresHelper {

	private RoundScore[] scores;
	private int currentRound;

	public class RoundScore {
		private int ownerScore, guestScore;

		public int getOwnerScore() {
			return ownerScore;
		}

		public void setOwnerScore(int ownerScore) {
			this.ownerScore = ownerScore;
		}

		public int getGuestScore() {
			return guestScore;
		}

		public void setGuestScore(int guestScore) {
			this.guestScore = guestScore;
		}
	}

	private RoundsScoresHelper() {
		scores = new RoundScore[4];
	}

	/**
	 * The instance is created once, when getInstance first touches this nested class and the JVM
	 * initialises it.
	 */
	private static class SingletonHolder {
		public static final RoundsScoresHelper instance = new RoundsScoresHelper();
	}

	public static RoundsScoresHelper getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Parses "currentRound;owner-guest,owner-guest,owner-guest", where "*" marks
	 * a score not yet played (stored as -1). The fourth entry holds the totals.
	 */
	public void parseTurnsOverview(String overview) {
		int ownerScore = 0;
		int guestScore = 0;

		int roundsDataBegin = overview.indexOf(";");

		setCurrentRound(Integer.valueOf(overview.substring(0, roundsDataBegin)));

		// Example: "2;10-8,*-*,*-*" sets the round to 2 and gives entry 0 owner 10 and guest 8.
		// Entries 1 and 2 get -1 for both players, and the totals are owner 10 and guest 8.
		String[] scoresData = overview.substring(roundsDataBegin + 1).split(",");

		// Only the first three comma-separated items are read, and any later ones are ignored. If
		// there are fewer than three, or an item has no "-", the array access throws
		// ArrayIndexOutOfBoundsException. A value that is not "*" and not a number throws
		// NumberFormatException.
		for ( int i = 0; i<3 ; i++ ) {
			String[] scores = scoresData[i].split("-");

			// Each parse creates new RoundScore objects, so references taken from an earlier
			// getRound keep the old values.
			this.scores[i] = new RoundScore();
			if (scores[0].equals("*"))
				this.scores[i].setOwnerScore(-1);
			else {
				ownerScore += Integer.valueOf(scores[0]);
				this.scores[i].setOwnerScore(Integer.valueOf(scores[0]));
			}
			if (scores[1].equals("*"))
				this.scores[i].setGuestScore(-1);
			else {
				guestScore += Integer.valueOf(scores[1]);
				this.scores[i].setGuestScore(Integer.valueOf(scores[1]));
			}
		}
		// Scores marked "*" are not added, so the totals only cover rounds that have been played.
		this.scores[3] = new RoundScore();
		this.scores[3].setOwnerScore(ownerScore);
		this.scores[3].setGuestScore(guestScore);
	}

	/**
	 * This returns the internal array itself, so changes made by the caller change this
	 * singleton's state.
	 */
	public RoundScore[] getScores() {
		return scores;
	}

	public void setScores(RoundScore[] scores) {
		this.scores = scores;
	}

	public int getCurrentRound() {
		return currentRound;
	}

	public RoundScore getRound(int i) {
		return scores[i];
	}
	
	public void setCurrentRound(int currentRound) {
		this.currentRound = currentRound;
	}
	
}
