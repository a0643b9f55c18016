/*
 * One letter cell on the board, keeping its grid position, bonus type, points and touch flags. It
 * is an Observable, so the setters for points, active and first, and release(), mark it changed
 * and notify observers. setBonusType and the constructor notify no one.
 */
package com.drabenex.wordcrack.model;

import java.util.Observable;

public class Tile extends Observable {
    public enum BonusType {NORMAL, DOUBLE_WORD, TRIPLE_WORD, DOUBLE_LETTER, TRIPLE_LETTER}

    public enum State {NORMAL, BURNED, FROZEN, TIMEBOOST}

    private BonusType bonusType = BonusType.NORMAL;

    private State state = State.NORMAL;

    private State lastState = State.NORMAL;

    private String letter;

    private int points;

    private boolean touched;

    private boolean active;
    private boolean first;

    private int row;
    private int col;

    private int position;

    public Tile(String letter, int col, int row, int position) {
        this.letter = letter;
        this.col = col;
        this.row = row;
        this.position = position;
    }

    public String getLetter() {
        return letter;
    }

    public int getPoints() {
        return points;
    }

    public int getPosition() {
        return position;
    }

    /**
     * A null value is stored as 0 points.
     */
    public void setPoints(Integer p) {
        if (p != null) {
            this.points = p;
        } else {
            this.points = 0;
        }

        setChanged();
        notifyObservers();
    }

    @Override
    public String toString() {
        return letter;
    }

    /**
     * Reaches observers through setActive's notification.
     */
    public void touch() {
        touched = true;
        setActive(true);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;

        setChanged();
        notifyObservers();
    }

    /**
     * Clears only touched and leaves active as it was, so callers reset active separately.
     */
    public void release() {
        touched = false;

        setChanged();
        notifyObservers();
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public void setFirst(boolean first) {
        this.first = first;

        setChanged();
        notifyObservers();
    }

    public BonusType getBonusType() {
        return bonusType;
    }

    /**
     * Sends no observer notification, unlike the other setters.
     */
    public void setBonusType(BonusType bonusType) {
        this.bonusType = bonusType;
    }

    /**
     * Checks the 8 surrounding cells, diagonals included, by requiring column and row differences
     * each between -1 and 1. (2,2) and (3,3) are adjacent, while (2,2) and (4,2) are not. The same
     * object is never adjacent to itself, but a different tile at equal coordinates counts as
     * adjacent.
     */
    public boolean isAdjacentTo(Tile t) {
        boolean isAdjacent = false;

        if (t != this) {
            int col = t.getCol() - this.getCol();
            int row = t.getRow() - this.getRow();


            if (!(col < -1 || col > 1 || row < -1 || row > 1)) {
                isAdjacent = true;
            }
        }


        return isAdjacent;
    }
}
