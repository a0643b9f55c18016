/*
 * Shows a black-titled section holding a single row of other-game icons. The games list is
 * ignored; the row is built and its clicks routed through the callbacks on every load.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;

import com.drabenex.R;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;
import com.drabenex.wordcrack.model.Game;

import java.util.List;

public class DashboardOtherGamesSectionView extends DashboardSectionView {

	public DashboardOtherGamesSectionView(Context context) {
		super(context);
	}

	public DashboardOtherGamesSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DashboardOtherGamesSectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		super.init();
		getSectionTitle().setText(getResources().getString(R.string.other_games));
		setTitleBarBackground(R.color.black);
	}
	
	@Override
	public void loadAllData(List<Game> games, DashboardCallbacks callbacks) {
		// Unlike the other sections, padding is added at both top and bottom because this section
		// always has content.
		setPadding(0, padding, 0, padding);
		DashboardOtherGamesItemView itemView = new DashboardOtherGamesItemView(getContext());
		itemView.init(callbacks);
		addItem(itemView);
	}

	
}
