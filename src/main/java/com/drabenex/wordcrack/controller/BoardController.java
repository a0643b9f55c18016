/*
 * Runs one 4x4 word-search board. The constructor parses the letter and bonus lists, builds 16
 * numbered tiles and precomputes a tile path and score for every listed word, which are handed to
 * a WordManager. While the player drags, touch() extends the current word one adjacent, unused
 * tile at a time. finishWord() scores it, keeps the points only if the word checks as VALID,
 * clears the selection and notifies observers with the result. setPowerUpsController must be
 * called before finishWord or getCurrentWordScore, since both read the fire power-up from it.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.gamescommon.language.Language;
import com.drabenex.wordcrack.model.Tile;
import com.drabenex.wordcrack.utils.LangDistribution;
import com.drabenex.wordcrack.utils.LetterScores;
import com.drabenex.wordcrack.view.game.BoardTouchListener;
import com.drabenex.wordcrack.view.game.FormingWordViewAE;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;

public class BoardController extends Observable implements FormingWordViewAE.ButtonClickeableCallback {
	
	
	
	/**
	 * Board entries are comma-separated, each a letter or "letter:bonus"; any bonus other than DL,
	 * TL or DW becomes TRIPLE_WORD. More than 16 entries overflow the arrays. Tiles must exist
	 * before calculatePaths(), because scoring a BoardWord looks tiles up through getTileAt.
	 */
	public BoardController(String boardAlphabet, String array, Language mLanguage, LangDistribution distro) {
		words = array.split(",");
		this.mLanguage = mLanguage;
		this.mLangDistribution = distro;
		boardLetters = new String[16];
		bonus = new Tile.BonusType[16];
		int i = 0;
		for (String letter : boardAlphabet.split(",")) {
			if (letter.contains(":")) {
				boardLetters[i] = letter.substring(0, letter.indexOf(":"));
				String boni = letter.substring(letter.indexOf(":") + 1);
				if (boni.equals("DL")) {
					bonus[i] = Tile.BonusType.DOUBLE_LETTER;
				} else if (boni.equals("TL")) {
					bonus[i] = Tile.BonusType.TRIPLE_LETTER;
				} else if (boni.equals("DW")) {
					bonus[i] = Tile.BonusType.DOUBLE_WORD;
				} else {
					bonus[i] = Tile.BonusType.TRIPLE_WORD;
				}
			} else {
				bonus[i] = Tile.BonusType.NORMAL;
				boardLetters[i] = letter;
			}
			i++;
		}
		tiles = generateTiles();
		lastTouchedTile = null;
		wordManager = new WordManager(this);
		calculatePaths();
	}

	
    public enum CheckWordResult { VALID, INVALID, ALREADY_PLAYED };

	private final String[] words;
	private final Tile[] tiles;
	private Tile lastTouchedTile;

	private final Tile.BonusType[] bonus;
	private final String[] boardLetters;

	private final Language mLanguage;
	
	private int currentScore;
	
	private final WordManager wordManager;

    public BoardTouchListener.TouchMode dragMode;
	private PowerUpsController powerUpsController;

    private LangDistribution mLangDistribution;

	public BoardTouchListener.TouchMode getDragMode() {
		return dragMode;
	}

	public void setDragMode(BoardTouchListener.TouchMode dragMode) {
		this.dragMode = dragMode;
	}

	public void calculatePaths() {
		wordManager.setWords(calculatePaths(words));
	}
	
	/**
	 * Keys are lowercased, so words differing only in case collapse to one entry, and the last one
	 * wins.
	 */
	private Map<String, BoardWord> calculatePaths(String[] words) {
		Map<String, BoardWord> ret = new HashMap<String, BoardWord>();

		for (String word : words) {
			ret.put(word.toLowerCase(), new BoardWord(word, calculatePath(word), this));
		}

		return ret;
	}

	public void reset() {
		lastTouchedTile = null;
		for (Tile tile : tiles) {
			tile.release();
			tile.setActive(false);
			tile.setFirst(false);
		}
	}
	
	/**
	 * Returns false and changes nothing when the tile is already active or not adjacent to the
	 * last touched tile. The first tile of a drag also clears the word being formed.
	 */
	public boolean touch(Tile tile) {
		boolean rta = true;
		if (isValidMove(tile)) {
			tile.touch();
			if (lastTouchedTile == null) {
				wordManager.reset();
				tile.setFirst(true);
			} else {
				lastTouchedTile.release();
				tile.setFirst(false);
			}
			
			wordManager.add(tile);
			lastTouchedTile = tile;

			setChanged();
			notifyObservers();	
		} else {
			rta = false;
		}
		return rta;
	}
	
	public Tile getLastTouchedTile() {
		return lastTouchedTile;
	}

	/**
	 * The score is computed before validation, so an invalid or repeated word still returns its
	 * points to the caller but does not add them to currentScore. Observers receive the
	 * CheckWordResult, whereas touch() notifies without an argument.
	 */
	public int finishWord() {
		PowerUp.PowerUpName pName = null;
		BoardWord move = getCurrentMove();
		move.getScoreWord().setPowerUp(
				powerUpsController.getActiveFire() != null ? PowerUp.PowerUpName.FIRE : null);
		int moveScore = move.getScoreWord().getFinalScore();
		CheckWordResult result = checkWord(getCurrentWord());
		if (result == CheckWordResult.VALID) {
			wordManager
					.finishWord(powerUpsController.getActiveFire() != null ? PowerUp.PowerUpName.FIRE
							: pName);
			currentScore += moveScore;
		}
		reset();
		setChanged();
		notifyObservers(result);
		return moveScore;
	}

	public Tile[] getTiles() {
		return tiles;
	}
	
	/**
	 * Sorts in descending order of final score, so a word worth 30 comes before one worth 12.
	 */
	public void sortWordsByScore(BoardWord[] wordArray)
	{
		Arrays.sort(wordArray, new Comparator<BoardWord>()
        {
              public int compare(BoardWord w1, BoardWord w2)
              {
              	return w2.getScoreWord().getFinalScore()-w1.getScoreWord().getFinalScore(); 
              }
        });
	}
	
	public BoardWord[] getWordArray() {
		return wordManager.getAllWordsArray();
	}
	
	public BoardWord[] getPlayedWordsArray() { 
		return wordManager.getPlayedWordsArray();
	}
	
	public String getCurrentWord() {
		return wordManager.getCurrentWord();
	}
	
	public String getCurrentWordScore() {
		BoardWord move = getCurrentMove();
		move.getScoreWord().setPowerUp(powerUpsController.getActiveFire() != null ? PowerUp.PowerUpName.FIRE : null);
		return String.valueOf(move.getScoreWord().getFinalScore());
	}
	
	public CheckWordResult checkWord(String word) {
		return wordManager.checkWord(word);
	}
	
	public BoardWord getHintWord(boolean rtaScore) {
		return wordManager.getNextHintWord(rtaScore);
	}

	/**
	 * Positions are 1-based: 1 to 16 map to tiles[0] to tiles[15], and 0 or 17 give null.
	 */
	Tile getTileAt(int pos){
		return pos <= tiles.length && pos > 0 ? tiles[pos - 1] : null;
	}
	
	/**
	 * Tiles are laid out row by row: index 6 gives row 1, col 2, and position 7.
	 */
	private Tile[] generateTiles() {
		Tile[] board = new Tile[16];
		for (int i = 0; i < board.length; i++) {
			int row = i / 4;
			int col = i - (row * 4);

			String letter = boardLetters[i];
			Tile buffer = new Tile(letter, col, row, i + 1);
			buffer.setPoints(LetterScores.getScoreFor(letter, mLanguage, mLangDistribution));
			buffer.setBonusType(bonus[i]);
			board[i] = buffer;
		}
		return board;
	}
	
	@Override
	public String toString() {
		// Prints four letters per row, each followed by a tab, with a newline before the 5th, 9th
		// and 13th tile.
		StringBuilder output = new StringBuilder();
		int index = 0;
		for (Tile tile : tiles) {
			if (index != 0 && index % 4 == 0) {
				output.append("\n");
			}
			output.append(tile.getLetter()).append("\t");
			index++;
		}

		return output.toString();
	}
	
	private Path calculatePath(String word) {
		Path rta = calculatePath(word.toUpperCase(Locale.getDefault()), 0, new Path());
		return rta;
	}
	
	/**
	 * Backtracking search. It tries each tile whose letter, which may be more than one character,
	 * prefixes the rest of the word and is adjacent to the previous tile. It recurses and undoes
	 * the step unless the path already spells the whole word. If the word cannot be formed, every
	 * added step is removed again and an empty path is returned.
	 */
	private Path calculatePath(String word, int offset, Path buffer) {
		if (offset != word.length()) {
			String buscando = word.substring(offset);
			Tile lastTile;
			if (buffer.size() == 0) {
				lastTile = null;
			} else {
				lastTile = getTileAt(buffer.get(buffer.size() - 1));
			}
			int i = 0;
			for (Tile tile : tiles) {
				i++;
				if (buscando.startsWith(tile.getLetter().toUpperCase()) && (lastTile == null || lastTile.isAdjacentTo(tile))) {

					if (!buffer.contains(tile)) {
						buffer.add(i);
						calculatePath(word, offset + tile.getLetter().length(), buffer);
						// Compares character counts, not tile counts, so a two-letter tile counts
						// for 2.
						if (getPathWordLength(buffer) == word.length()) {
							return buffer;
						}
						buffer.remove(buffer.size() - 1);
					}					
				}
			}
		}
		return buffer;
	}
	
	private int getPathWordLength(Path buffer) {
		int cont = 0;
		for (Integer tile : buffer) {
			cont += tiles[tile - 1].getLetter().length();
		}
		return cont;
	}

	public int getCurrentScore() {
		return currentScore;
	}
	
	/**
	 * Builds a fresh BoardWord on each call, so its score is recomputed from the current path.
	 */
	public BoardWord getCurrentMove() {
		return new BoardWord(wordManager.getCurrentWord(), wordManager.getPath(), this);
	}
	
	private boolean isValidMove(Tile tile) {
		boolean rta = false;
		if (!tile.isActive()) {
			Tile lastTouched = getLastTouchedTile();
			if (lastTouched == null) {
				rta = true;
			} else if (lastTouched.isAdjacentTo(tile)) {
				rta = true;
			}
		}
		return rta;
	}
	

	/**
	 * Adds the stored words' scores to currentScore without resetting it, so calling this twice
	 * counts them twice.
	 */
	public void setPlayerWords(Map<String, BoardWord> words2) {
		wordManager.setPlayedWords(words2);
		for (BoardWord b : words2.values()) {
			currentScore += b.getScoreWord().getFinalScore();
		}		
	}

	@Override
	public void onButtonClicked(boolean acepted) {
		if (acepted) {
			finishWord();
		} else {
			reset();
		}
	}

	/**
	 * Also gives the power-up controller a reference back to this board.
	 */
	public void setPowerUpsController(PowerUpsController pwController) {
		pwController.setBoardController(this);
		this.powerUpsController = pwController;
	}
}
