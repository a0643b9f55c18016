/*
 * Pairs a word with its tile path on a board and a ScoreWord computed once, in the constructor,
 * from that board's tiles. Equality and hashing use only the word text, so two BoardWords with
 * different paths or scores compare equal.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.model.ScoreWord;
import com.drabenex.wordcrack.model.Tile;

import java.io.Serializable;

public class BoardWord implements Serializable{

	private static final long serialVersionUID = -8788037671339734948L;
	private String word;
	private Path path;
	private ScoreWord score;
	
	public BoardWord(String word, Path path, BoardController board) {
		super();
		this.word = word;
		this.path = path;
		this.score = calculateScoreInBoard(board);
	}
	
	/**
	 * The scr argument is not read, and the score is computed from the board exactly as in the
	 * other constructor.
	 */
	public BoardWord(String word, Path path, BoardController board, int scr) {
		super();
		this.word = word;
		this.path = path;
		this.score = this.calculateScoreInBoard(board);
	}

	public void applypowerUp(PowerUp.PowerUpName power){
		score.setPowerUp(power);
	}
	
	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public ScoreWord getScoreWord() {
		return score;
	}

	public void setScoreWord(ScoreWord score) {
		this.score = score;
	}

	/**
	 * Walks the path through board.getTileAt. Letter bonuses multiply the tile's points directly:
	 * 3 points on TRIPLE_LETTER adds 9. Word bonuses add base points and are only counted on the
	 * ScoreWord for later multiplication. A length bonus based on the word's character count is
	 * then added.
	 */
	private ScoreWord calculateScoreInBoard(BoardController board) {
		ScoreWord score = new ScoreWord();
		for (int tilePos : path) {
			Tile tile = board.getTileAt(tilePos);
			int scoreToAdd = 0;			
			switch (tile.getBonusType()) {
			case DOUBLE_LETTER:
				scoreToAdd =  tile.getPoints() * 2;
				score.addDoubleLetter();
				break;
			case TRIPLE_LETTER:
				scoreToAdd =  tile.getPoints() * 3;
				score.addTripleLetter();
				break;
			case DOUBLE_WORD:
				scoreToAdd =  tile.getPoints();
				score.addDoubleWord();
				break;
			case TRIPLE_WORD:
				scoreToAdd =  tile.getPoints();
				score.addTripleWord();
				break;
			case NORMAL:
				scoreToAdd =  tile.getPoints();
				break;

			default:
				break;
			}
			score.addScore(scoreToAdd);
		}
		score.addScoreforLenght(word.length());//for lenght
		return score;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((word == null) ? 0 : word.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// A plain String equal to the word also counts as equal, although the reverse comparison
		// from the String side is false.
		if (obj instanceof String)
		{
			if (this.word==null)
				return false;
			if (!(this.word.equals(obj)))
				return false;
			return true;
		}
		if (getClass() != obj.getClass())
			return false;
		BoardWord other = (BoardWord) obj;
		if (word == null) {
			if (other.word != null)
				return false;
		} else if (!word.equals(other.word))
			return false;
		return true;
	}	
	
}
