/*
 * One stored practice board, mapped by ORMLite to a row of the offline_boards table. A row holds
 * the board, its word list, the language distribution and the language. The id is generated by the
 * database. The column names are public constants so that queries elsewhere filter on the same
 * names as the mapping. The class is Serializable with a fixed serialVersionUID.
 */
package com.drabenex.wordcrack.manager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "offline_boards")
public class OfflineBoard implements Serializable {
	private static final long serialVersionUID = -2208148559200204476L;
	/**
	 * generatedId lets the database assign the id when the row is created, so a new object's id
	 * stays 0 until then.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * The four text columns are declared NOT NULL, so all of them must be set before a row is
	 * created.
	 */
	@DatabaseField(columnName = BOARD, canBeNull = false)
	private String board;
	@DatabaseField(columnName = BOARD_WORDS, canBeNull = false)
	private String boardWords;
	@DatabaseField(columnName = LANG_DISTRIBUTION, canBeNull = false)
	private String langDistribution;
	@DatabaseField(columnName = LANGUAGE, canBeNull = false)
	private String language;

	/**
	 * These compile-time constants feed the annotations above and the language filters in
	 * OfflineBoardsManager.
	 */
	public static final String BOARD = "board";
	public static final String BOARD_WORDS = "board_words";
	public static final String LANG_DISTRIBUTION = "lang_distribution";
	public static final String LANGUAGE = "language";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBoard() {
		return board;
	}
	
	public String getBoardWords() {
		return boardWords;
	}

	public String getLanguage() {
		return language;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public void setBoardWords(String boardWords) {
		this.boardWords = boardWords;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLangDistribution() {
		return langDistribution;
	}

	public void setLangDistribution(String langDistribution) {
		this.langDistribution = langDistribution;
	}

}
