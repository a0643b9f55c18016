/*
 * An offline Game built from a language alone, with the practice id, player number 1 and the turn
 * set to the local player. The caller must call setBoard first, then setRound, then setBoardWords.
 * Each step reads what the one before it stored.
 */
package com.drabenex.wordcrack.model;

import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.controller.BoardWord;
import com.drabenex.wordcrack.manager.OfflineBoard;

@SuppressWarnings("serial")
public class PracticeGame extends Game {
    private OfflineBoard board;
    private Round round;

    BoardWord[] boardWords;

    public PracticeGame(String language) {
        super();
        setId(WordCrackConstants.GAME_ID_PRACTICE);
        setLanguage(language);
        setMyTurn(true);
        setPlayerNumber(1);
        boardWords =new BoardWord[0];
    }

    public OfflineBoard getBoard() {
        return board;
    }

    public void setBoard(OfflineBoard board) {
        this.board = board;
    }

    public Round getRoundStored() {
        return round;
    }

    /**
     * Needs board set beforehand, since it copies board.getBoard() and board.getBoardWords(). It
     * replaces any previous round with one whose own turn is PLAY and carries the posted points.
     */
    public void setRound(RoundPost post) {
        round = new Round();
        round.setBoard(board.getBoard());
        round.setBoardWords(board.getBoardWords());
        // RoundDetails is a non-static inner class, so it must be created through an existing
        // Round instance.
        Round.RoundDetails r = round.new RoundDetails(); //NOSONAR
        r.setPoints(post.getPoints());
        r.setStatus(Round.RoundStatus.PLAY);
        round.setMyTurn(r);
    }

    /**
     * Needs setRound first, because it writes to round.getMyTurn(). The words are joined with
     * commas and no trailing comma, so "cat","dog" gives "cat,dog" and an empty array gives "".
     */
    public void setBoardWords(BoardWord[] _boardWords) {
        this.boardWords = _boardWords;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < _boardWords.length; i++) {
            buffer.append(_boardWords[i].getWord());
            if (i < _boardWords.length - 1) {
                buffer.append(",");
            }
        }
        round.getMyTurn().setWords(buffer.toString());
    }

    public BoardWord[] getBoardWords() {
        return boardWords;
    }
}
