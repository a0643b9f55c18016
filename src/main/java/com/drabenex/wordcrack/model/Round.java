/*
 * One round as exchanged in JSON: the board and its words as strings, plus a RoundDetails entry
 * for each side holding play date, comma-joined words, points and status. Only the own turn has a
 * setter, so opponentTurn is filled only through deserialisation.
 */
package com.drabenex.wordcrack.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Round implements Serializable {
    /**
     * Per-turn outcome stored in RoundDetails.status; PracticeGame sets PLAY.
     */
    public enum RoundStatus {PLAY, RESIGN, EXPIRE, WAITING, NEXT}

    @SerializedName("board")
    private String board;
    @SerializedName("board_words")
    private String boardWords;
    @SerializedName("my_turn")
    private RoundDetails myTurn;
    @SerializedName("opponent_turn")
    private RoundDetails opponentTurn;

    public RoundDetails getMyTurn() {
        return myTurn;
    }

    public void setMyTurn(RoundDetails myTurn) {
        this.myTurn = myTurn;
    }

    public RoundDetails getOpponentTurn() {
        return opponentTurn;
    }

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

    /**
     * Non-static, so each instance is bound to an enclosing Round and is built as round.new
     * RoundDetails().
     */
    public class RoundDetails implements Serializable {
        @SerializedName("play_date")
        private String date;
        @SerializedName("words")
        private String words;
        /**
         * Held as long here while RoundPost carries points as int. PracticeGame widens the int
         * when copying it in.
         */
        @SerializedName("points")
        private long points;
        @SerializedName("status")
        private RoundStatus status;

        public long getPoints() {
            return points;
        }

        public void setPoints(long points) {
            this.points = points;
        }

        public void setStatus(RoundStatus status) {
            this.status = status;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getDate() {
            return date;
        }
    }
}
