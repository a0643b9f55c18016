package com.drabenex.gamescommon.dashboard.impl;

import java.io.Serializable;

/**
 * A game as the dashboard lists it: the game says its state, and the dashboard sorts it into a
 * section by that state.
 */
public abstract class DashboardGame implements Serializable {

    public abstract boolean isMyTurn();

    protected abstract boolean isActive();

    protected abstract boolean isEnded();

    protected abstract boolean isPendingApproval();

    /**
     * The dashboard section codes (as DashboardSectionHeader titles them): 0 your move, 1 pending
     * approval, 2 their move, 3 finished.
     */
    public int getSectionType() {
        if (isEnded()) {
            return 3;
        }
        if (isPendingApproval()) {
            return 1;
        }
        return isActive() && isMyTurn() ? 0 : 2;
    }
}
