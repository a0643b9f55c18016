/*
 * Lists games awaiting approval in a green-titled section, one dashboard row per game, and hides
 * the section when the list is null or empty. Every row first gets the single-line pending label.
 * Games waiting for a friend's approval then switch to a two-line label with a small top margin.
 * The label is set before loadData is called on each row.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.GameStatus;

import java.util.List;

public class DashboardPendingApprovalSectionView extends DashboardSectionView {

	public DashboardPendingApprovalSectionView(Context context) {
		super(context);
	}

	public DashboardPendingApprovalSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DashboardPendingApprovalSectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		super.init();
		getSectionTitle().setText(getResources().getString(R.string.pending_approval));
		setTitleBarBackground(R.color.green);
	}
	
	@Override
	public void loadAllData(List<Game> allData, DashboardCallbacks callbacks) {
		if (allData != null && allData.size() != 0) {
			setPadding(0, padding, 0, 0);
			for (int position = 0 ; position < allData.size() ; position ++) {
				Game game = allData.get(position);
				DashboardItemView itemView = DashboardItemView_.build(getContext());
				resolveRowPosition(callbacks, itemView, allData.size(), position);
				itemView.setSingleLineForItemTurn();
				itemView.setItemTurn(getResources().getString(R.string.pending_approval_opponent), getResources().getColor(R.color.greenLight));
				// Only this status replaces the default label; every other status keeps the
				// single-line text set just above.
				if (game.getGameStatus() == GameStatus.PENDING_FRIENDS_APPROVAL) {
					setPendingFriendsApprovalText(itemView);
				}
				itemView.loadData(game);
				addItem(itemView);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	private void setPendingFriendsApprovalText(DashboardItemView itemView) {
		String itemTurn = getResources().getString(R.string.pending_approval_opponent) + "\n"+ getResources().getString(R.string.wait_accept_game);
		// Single-line mode has to be turned off first, or the two-line label would be limited to
		// one line.
		itemView.setSingleLineForItemTurn(false);
		itemView.setMaxLinesForItemTurn(2);
		itemView.setItemTurn(itemTurn, getResources().getColor(R.color.greenLight));
		// Assumes the row's inner layout sits in a RelativeLayout; the 1 pixel top margin is set
		// on its existing parameters and then applied again.
		RelativeLayout.LayoutParams layoutParams= (LayoutParams) itemView.getDashboardLinearLayout().getLayoutParams();
		layoutParams.setMargins(0, 1, 0, 0);
		itemView.getDashboardLinearLayout().setLayoutParams(layoutParams);
	}

	
	
	
	
}
