/*
 * Gson model that holds a board string and its word string, the latter read from the JSON key
 * "board_words".
 */
package com.drabenex.wordcrack.model;

import com.google.gson.annotations.SerializedName;

public class Board {
    private String board;
    @SerializedName("board_words")
    private String boardWords;

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getBoardWords() {
        return boardWords;
    }

    public void setBoardWords(String boardWords) {
        this.boardWords = boardWords;
    }
}
