/*
 * Keeps the word state for one board: the map of all valid board words, a hint list sorted by the
 * board's score order, the words played so far, and the word being traced tile by tile. Each call
 * to add appends a tile's position to the path and its lowercase letter to the current word.
 * finishWord turns these into a BoardWord that is stored as played and dropped from the hints. It
 * does not clear them, so reset must follow before the next word. setWords must run before
 * checkWord, getWord, getAllWords* or finishWord, because boardWords starts out null.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.model.Tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class WordManager {

	private final BoardController board;
	private final Random random;
	private Map<String, BoardWord> boardWords;
	private List<BoardWord> hintWords;
	private final StringBuffer currentWord;
	private Path path = new Path();
	private Map<String, BoardWord> playedWords = new TreeMap<String, BoardWord>();

	public WordManager(BoardController boardController) {
		this.board = boardController;
		this.random = new Random();
		this.currentWord = new StringBuffer();
		this.hintWords = new ArrayList<BoardWord>();
	}

	public void setWords(Map<String, BoardWord> words) {
		this.boardWords = words;
		BoardWord[] hintWordsArray = boardWords.values().toArray(new BoardWord[boardWords.size()]);
		board.sortWordsByScore(hintWordsArray);
		// The sorted array is copied into an ArrayList because the list that Arrays.asList returns
		// has a fixed size, and getNextHintWord and the removal methods take entries out of it.
		hintWords = new ArrayList<BoardWord>(Arrays.asList(hintWordsArray));
	}

	public void setPlayedWords(Map<String, BoardWord> playedWords) {
		this.playedWords = playedWords;
		// This removes hints by BoardWord equality through List.remove(Object), unlike the String
		// overload below, which matches on the word text.
		removeFromHintwordsIfPresent(playedWords);
	}

	public BoardWord[] getAllWordsArray() {
		return boardWords.values().toArray(new BoardWord[boardWords.size()]);
	}

	public BoardWord[] getPlayedWordsArray() {
		return playedWords.values().toArray(new BoardWord[playedWords.size()]);
	}

	public String[] getPlayedWordsStringArray() {
		return playedWords.keySet().toArray(new String[playedWords.size()]);
	}

	public String[] getAllWordsStringArray() {
		return boardWords.keySet().toArray(new String[boardWords.size()]);
	}

	public BoardWord getNextHintWord(boolean bestScore) {
		int size = hintWords.size();
		int to;
		int from = 0;
		BoardWord w;
		if (bestScore) {
			// bestScore draws only from the first 30% of the sorted list, and at least the best
			// word. For example, size 10 gives to = 3 and an index from 0 to 2; fewer than 4 words
			// give to = 1. An empty list throws in both modes.
			to = Math.max(1, (int) Math.floor((double) size * .3));
		} else {
			to = size;
		}
		// from is always 0, so index is uniform in [0, to).
		int index = random.nextInt(to - from) + from;
		w = hintWords.get(index);
		// The drawn word leaves the list, so it is not offered as a hint again.
		hintWords.remove(w);

		return w;
	}

	private void removeFromHintwordsIfPresent(Map<String, BoardWord> playedWords) {
		for (String k : playedWords.keySet()) {
			hintWords.remove(playedWords.get(k));
		}
	}

	/**
	 * Only the first hint whose text equals hintWord is removed, and unknown words are ignored.
	 */
	public void removeFromHintwordsIfPresent(String hintWord) {
		int index = -1;
		int i = 0;
		for (BoardWord word : hintWords) {
			if (word.getWord().equals(hintWord)) {
				index = i;
				break;
			}
			i++;
		}

		if (index != -1) {
			hintWords.remove(index);
		}
	}

	public void add(final Tile tile) {
		this.path.add(tile.getPosition());
		this.currentWord.append(tile.getLetter().toLowerCase());
	}

	public void reset() {
		// The path is replaced rather than cleared, so a Path already handed out, through getPath
		// or to a finished BoardWord, keeps its tiles.
		this.currentWord.setLength(0);
		this.path = new Path();
	}

	public BoardController.CheckWordResult checkWord(final String word) {
		// Played words are checked first, so a replayed valid word reports ALREADY_PLAYED, not
		// VALID.
		if (this.playedWords.containsKey(word)) {
			return BoardController.CheckWordResult.ALREADY_PLAYED;
		} else {
			return this.boardWords.containsKey(word) ? BoardController.CheckWordResult.VALID : BoardController.CheckWordResult.INVALID;
		}
	}

	public Path getPath() {
		return this.path;
	}

	public BoardWord getPlayedWord(final String wordString) {
		return playedWords.get(wordString);
	}

	public BoardWord getWord(final String wordString) {
		return boardWords.get(wordString);
	}

	public String getCurrentWord() {
		return currentWord.toString();
	}

	public void finishWord(PowerUp.PowerUpName powerUp) {
		String currentWord = this.currentWord.toString();
		// The BoardWord gets this.path itself. reset swaps in a new Path, so the path stays intact
		// here.
		BoardWord bw = new BoardWord(currentWord, this.path, board);
		bw.getScoreWord().setPowerUp(powerUp);

		playedWords.put(currentWord, bw);
		// The word is also put into boardWords, replacing any entry with the same text.
		boardWords.put(currentWord, bw);
		removeFromHintwordsIfPresent(currentWord);
	}

}
