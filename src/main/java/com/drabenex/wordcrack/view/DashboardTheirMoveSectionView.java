/*
 * Dashboard section for games waiting on the opponent, titled and coloured aquamarine in init.
 * loadAllData builds one row per game with a light-blue turn label showing the round, or hides the
 * whole section when there are no games.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drabenex.R;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;
import com.drabenex.wordcrack.model.Game;

import java.util.List;

public class DashboardTheirMoveSectionView extends DashboardSectionView {

    public DashboardTheirMoveSectionView(Context context) {
        super(context);
    }

    public DashboardTheirMoveSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardTheirMoveSectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void init() {
        super.init();
        super.getSectionTitle().setText(getResources().getString(R.string.their_move));
        setTitleBarBackground(R.color.aquamarine);
    }

    public void loadAllData(List<Game> list, DashboardCallbacks callbacks) {
        // Null or empty input hides the section and returns early, so no padding or rows are
        // added.
        if (list == null || list.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        // Only top padding is set; no bottom padding is added for this section.
        setPadding(0, padding, 0, 0);
        for (int i = 0; i < list.size(); i++) {
            final Game game = list.get(i);
            DashboardItemView row = DashboardItemView_.build(getContext());
            // The row's position is resolved before its data is loaded, using the list size to
            // tell the last row apart.
            resolveRowPosition(callbacks, row, list.size(), i);
            row.setSingleLineForItemTurn();
            // The their_turn string is formatted with the game's round number.
            row.setItemTurn(getResources().getString(R.string.their_turn, game.getRound()), getResources().getColor(R.color.blueLighter));
            row.loadData(game);
            addItem(row);
        }
    }
}
