/*
 * Tracks one round of a match: its state, a board controller built from the round's board and
 * words, lists of the player's and opponent's words, and which side has played. Scores are
 * computed on demand from a word list and kept in arrays, so getPlayerScore and getOpponentScore
 * return null until the matching calculate method has run. The played marker moves from NONE to
 * PLAYER or OPPONENT, and then to BOTH on the next call to either setter. setPowerUpsController
 * only forwards to the board controller.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.gamescommon.language.Language;
import com.drabenex.wordcrack.model.Round;
import com.drabenex.wordcrack.model.ScoreWord;
import com.drabenex.wordcrack.utils.LangDistribution;

import java.util.ArrayList;
import java.util.List;

/*
 * Controls the state of a specific round in a match. 
 */
public class RoundController {

	/* The possible states of a round. */
	public enum RoundState {RUNNING, FINISHED, WAITING_FOR_PLAYER, WAITING_FOR_OPPONENT, UNQUEUED}
	
	/*
	 * PlayedRounds reflects which player played this specific round.
	 * NONE is the default value.
	 */
	public enum PlayedRounds {NONE, PLAYER, OPPONENT, BOTH}
	
	// Stores which player played the round
	private PlayedRounds played = PlayedRounds.NONE;
	
	/**
	 * A new round starts UNQUEUED; only setState changes it.
	 */
	private RoundState state = RoundState.UNQUEUED;
	private BoardController boardController;
	
	private ScoreWord[] opponentScore;
	private ScoreWord[] playerScore;
	
	/**
	 * Both lists are created empty in the constructor and only appended to, never replaced.
	 */
	private final List<BoardWord> playerWords;
	private final List<BoardWord> opponentWords;
	
	
	public RoundController(Round round, Language language, LangDistribution langDistribution) {
	
		boardController = new BoardController(round.getBoard(), round.getBoardWords(), language, langDistribution);
		playerWords = new ArrayList<BoardWord>();
		opponentWords = new ArrayList<BoardWord>();
		played = RoundController.PlayedRounds.NONE;
	}
		
	public void setBoard(BoardController board){
		boardController = board;
	}
	
	public BoardController getBoard(){
		return boardController;
	}

	public RoundState getState() {
		return state;
	}
	
	public void setState(RoundState state) {
		this.state = state;
	}

	
	public ScoreWord[] getOpponentScore() {
		return opponentScore;
	}

	public ScoreWord[] getPlayerScore() {
		return playerScore;
	}
	
	public ScoreWord[] calculateOpponentScore(){
		opponentScore = calculateScore(opponentWords);
		return getOpponentScore();
	}
	
	public ScoreWord[] calculatePlayerScore(){
		playerScore = calculateScore(playerWords);
		return getPlayerScore();
	}
	
	/**
	 * Score entries follow list order; an empty list yields an empty array rather than null.
	 */
	private ScoreWord[] calculateScore(List<BoardWord> words){
		ScoreWord[] score = new ScoreWord[words.size()];
		for (int w = 0; w < words.size(); w++) {
			score[w] = words.get(w).getScoreWord();
		}
		return score;
	}

	public void setPlayedWords(BoardWord[] words) {
		// Appends to any words already stored, so calling this twice keeps both batches.
		for (BoardWord w : words) {
			playerWords.add(w);
		}
		
	}
	
	public BoardWord[] getOpponentWordArray(){
		return opponentWords.toArray(new BoardWord[opponentWords.size()]);
	}
	
	public String[] getPlayerWordsStringArray(){
		return getWordsStringArray(playerWords);
	}
	
	public String[] getOpponentWordsStringArray(){
		return getWordsStringArray(opponentWords);
	}
	
	private String[] getWordsStringArray(List<BoardWord> words){
		String[] strings = new String[words.size()];
		int index = 0;
		for (BoardWord w : words) {
			strings[index] = w.getWord();
			index++;
		}
		return strings;
	}

	public boolean hasPlayerPlayed() {
		return (played == PlayedRounds.PLAYER || played == PlayedRounds.BOTH);
	}
	
	/*
	 * When the player plays a round check what value must be set into played.
	 */
	public void setPlayerPlayed() {
		// Any value other than NONE becomes BOTH, so two calls starting from NONE also end at
		// BOTH.
		if (played == PlayedRounds.NONE) {
			played = PlayedRounds.PLAYER;
		} else {
			played = PlayedRounds.BOTH;
		}
	}

	public boolean hasOpponentPlayed() {
		return (played == PlayedRounds.OPPONENT || played == PlayedRounds.BOTH);
	}

	
	/*
	 * When the opponent plays a round check what value must be set into played.
	 */
	public void setOpponentPlayed(boolean opponentPlayed) {
		// Follows the same transition as setPlayerPlayed; the boolean argument does not affect the
		// result.
		if (played == PlayedRounds.NONE) {
			played = PlayedRounds.OPPONENT;
		} else {
			played = PlayedRounds.BOTH;
		}
	}

	public PlayedRounds getPlayed() {
		return played;
	}

	public void setPowerUpsController(PowerUpsController powerUpsController) {
		// Nothing is stored in this class; the controller is handed straight to the board
		// controller.
		boardController.setPowerUpsController(powerUpsController);
	}
	
}
