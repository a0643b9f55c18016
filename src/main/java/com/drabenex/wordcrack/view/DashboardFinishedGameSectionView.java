/*
 * Lists finished games as dashboard rows, each labelled with a game-over line plus a second line
 * chosen by why and how the game ended. The section gets a red title bar and a trash icon whose
 * click asks the callbacks to delete finished games. loadAllData stores the callbacks, builds one
 * row per game through the shared row-position logic, and hides the whole section when there are
 * no games.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.drabenex.R;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;
import com.drabenex.wordcrack.model.EndedStatus;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.utils.MetricsHelper;

import java.util.List;

public class DashboardFinishedGameSectionView extends DashboardSectionView {

	private DashboardCallbacks dashboardCallbacks;
	
	public DashboardFinishedGameSectionView(Context context) {
		super(context);
	}

	public DashboardFinishedGameSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DashboardFinishedGameSectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init() {
		super.init();
		getSectionTitle().setText(getResources().getString(R.string.finished_games));
		setTitleBarBackground(R.color.red);
		getTrashIcon().setVisibility(VISIBLE);
	}
	private ImageButton getTrashIcon() {
		ImageButton imageButton = (ImageButton) findViewById(R.id.item_trash);
		imageButton.setBackgroundResource(0);
		imageButton.setBackgroundResource(0);
		imageButton.setPadding(0, MetricsHelper.dipsToPixelsInt(4), MetricsHelper.dipsToPixelsInt(7), 7);
		imageButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (dashboardCallbacks != null) {
					dashboardCallbacks.deleteFinishedGames();
				}
			}
		});
		return imageButton;
	}
	
	@Override
	public void loadAllData(List<Game> games, DashboardCallbacks callbacks) {
		// Stored before the rows are built so the trash icon, wired earlier in init, can reach the
		// callbacks.
		dashboardCallbacks = callbacks;
		// A null or empty list hides the entire section, whereas the base class hides only the
		// title.
		if (games != null && games.size() != 0) {
			setPadding(0, padding, 0, 0);
			for (int position = 0 ; position < games.size() ; position ++) {
				Game game = games.get(position);
				String itemTurn = null;
				switch (game.getEndedReason()) {
				case NORMAL:
					if (game.getEndedStatus() == EndedStatus.WON) {
						itemTurn = getResources().getString(R.string.game_over) + "\n" + getResources().getString(R.string.you_won_the_game);
					} else {
						itemTurn = getResources().getString(R.string.game_over) + "\n" + getResources().getString(R.string.you_lost_the_game);
					}
					break;
				case REJECTED:
					// When the player number is 1 the message names the opponent's username; any
					// other number gets the rejected_you text.
					if (game.getPlayerNumber() == 1) {
						itemTurn = getResources().getString(R.string.game_over) + "\n" + getResources().getString(R.string.rejected_opponent, game.getOpponent().getUsername());
					} else {
						itemTurn = getResources().getString(R.string.game_over) + "\n" + getResources().getString(R.string.rejected_you);
					}
					break;
				case RESIGNED:
					if (game.getEndedStatus() == EndedStatus.WON) {
						itemTurn = getResources().getString(R.string.game_over) + "\n" + getResources().getString(R.string.resigned_opponent, game.getOpponent().getUsername());
					} else if (game.getEndedStatus() == EndedStatus.LOST){
						itemTurn = getResources().getString(R.string.game_over) + "\n" + getResources().getString(R.string.resigned_you);
					} else {
						itemTurn = getResources().getString(R.string.game_over);
					}
					break;
				case EXPIRED:
					itemTurn = getResources().getString(R.string.game_over) + "\n" + getResources().getString(R.string.the_game_has_expired);
					break;
				default:
					// Any other ended reason leaves itemTurn null when it is passed to the row.
					break;
				}
				
				
				
				DashboardItemView itemView = DashboardItemView_.build(getContext());
				resolveRowPosition(callbacks, itemView, games.size(), position);
				// Two lines are allowed because every non-null label here joins two strings with a
				// newline.
				itemView.setMaxLinesForItemTurn(2);
				itemView.setItemTurn(itemTurn, getResources().getColor(R.color.orangeLight));
				// INVISIBLE hides the second text view but keeps its space, so the row's layout
				// does not shift.
				itemView.findViewById(R.id.dashboard_item_text2).setVisibility(View.INVISIBLE);
				itemView.loadData(game, true);
				addItem(itemView);
			}
		} else {
			setVisibility(View.GONE);
		}
		
	}

}
