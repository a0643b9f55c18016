/*
 * Holds one stored board read from JSON, with both the board and its word list kept as raw strings
 * under the keys board and board_words.
 */
package com.drabenex.wordcrack.dto;

import com.google.gson.annotations.SerializedName;

public class OfflineBoardDTO
{
    @SerializedName("board")
    private String board;
    @SerializedName("board_words")
    private String words;

    public OfflineBoardDTO()
    {
    }

    public String getWords()
    {
        return words;
    }

    public String getBoard()
    {
        return board;
    }
}
