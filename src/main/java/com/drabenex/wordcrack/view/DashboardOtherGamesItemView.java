/*
 * Builds a dashboard row of four game icons and forwards each icon click, along with the clicked
 * icon view, to the dashboard callbacks. The constructors do not inflate anything, so
 * init(callbacks) must be called before the view is used. The listeners read the callback field
 * only at click time, so setCallbacks can retarget them later.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;

public class DashboardOtherGamesItemView extends RelativeLayout {

	private DashboardCallbacks dashboardCallback;

	
	public DashboardOtherGamesItemView(Context context) {
		super(context);
	}

	public DashboardOtherGamesItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DashboardOtherGamesItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(DashboardCallbacks callBacks) {
		inflate(getContext(), R.layout.other_games_item, this);
		this.dashboardCallback = callBacks;
		init();
	}

	private void init() {
		setGameItemListener(findViewById(R.id.dashboard_icon_1));
		setGameItemListener(findViewById(R.id.dashboard_icon_2));
		setGameItemListener(findViewById(R.id.dashboard_icon_3));
		setGameItemListener(findViewById(R.id.dashboard_icon_4));
	}

	protected void setGameItemListener(View view) {
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the captured icon view, which is the same object as v, so the receiver
				// can tell which of the four icons was clicked.
				dashboardCallback.onOtherGameClick(view);
			}
		});
		
	}

	public void setCallbacks(DashboardCallbacks callBacks) {
		dashboardCallback = callBacks;
	}

	
}
