/*
 * Base for the dashboard sections: each constructor calls init, which inflates a layout holding a
 * title, an error view, a new-game button and a central list, and every row is added to that
 * central list. Subclasses override init, calling super first, then set their own title and
 * colour, and override loadAllData to build rows. The default loadAllData builds your-turn rows
 * and checks each game against locally saved games, offering to resume a matching one and deleting
 * stale ones. Further methods switch to an error state, add a placeholder row, or append a
 * suggested-opponents grid.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.gamescommon.analyticsevent.ProfileEvent;
import com.drabenex.gamescommon.user.UserGridView;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widgetv2.CustomFontButton;
import com.drabenex.wordcrack.dao.SavedGameDao;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.game.SavedGame;
import com.drabenex.wordcrack.menu.ProfileActivity;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.suggested.SuggestedActivity_;
import com.drabenex.wordcrack.utils.MetricsHelper;
import com.drabenex.wordcrack.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class DashboardSectionView extends RelativeLayout{
	private LinearLayout centralLayout;
	private CustomFontTextView sectionTitle;
	private DashboardErrorView errorView;
	private CustomFontButton newGameButton;
	private LinearLayout suggestedList;

	/**
	 * Holds 15 dip converted to pixels, set in init and reused by subclasses for section and title
	 * padding.
	 */
	protected int padding;

	public DashboardSectionView(Context context) {
		super(context);
		init();
	}
	public DashboardSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public DashboardSectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * The empty override means pressing never changes this view's own pressed state.
	 */
	public void setPressed(boolean pressed){
	}

	/**
	 * Runs inside the constructor, before any subclass field is initialised, so overrides must
	 * call super before touching the title or layouts.
	 */
	protected void init() {
		padding = MetricsHelper.dipsToPixelsInt(15);
		inflate(getContext(), R.layout.dashboard_section_view, this);
		centralLayout = (LinearLayout) findViewById(R.id.section_move_central_layout);
		sectionTitle = (CustomFontTextView) findViewById(R.id.section_move_title);
		errorView = (DashboardErrorView) findViewById(R.id.section_move_error);
		newGameButton = (CustomFontButton) findViewById(R.id.dashboard_section_golden_button);
		getSectionTitle().setPadding(padding, 0, padding, 3);
	}

	public void addNewGameButton(OnClickListener onClickListener){
		newGameButton.setVisibility(View.VISIBLE);
		newGameButton.setOnClickListener(onClickListener);
	}

	public CustomFontTextView getSectionTitle(){
		return sectionTitle;
	}

	public void loadAllData(List<Game> allData, DashboardCallbacks callbacks) {
		if (allData != null && allData.size() != 0) {
			// Every saved game is read once into a map keyed by game id, so each row does a lookup
			// instead of a query.
			SavedGameDao savedGameDao = new SavedGameDao(getContext());
			Map<Long, SavedGame> findAll = savedGameDao.findAll();
			for (int position = 0 ; position < allData.size() ; position ++) {

				Game game = allData.get(position);
				DashboardItemView itemView = DashboardItemView_.build(getContext());
				resolveRowPosition(callbacks, itemView, allData.size(), position);
				itemView.setSingleLineForItemTurn();
				SavedGame savedGame = findAll.get(game.getId());
				if (savedGame != null){
					// A saved game counts only if it is for the same round and still has time
					// left. With round 3 saved at 12000 ms and the game at round 3, the row offers
					// to finish the game; if the game has moved to round 4, the save is stale.
					if (savedGame.getRound() == game.getRound() && savedGame.getMillisLeft() > 0){
						String timeLeft = StringUtils.formatTimeInGame(savedGame.getMillisLeft());
						itemView.setItemTurn(getResources().getString(R.string.finish_you_game, timeLeft), getResources().getColor(R.color.redLighter));
						itemView.setSavedGame(true);
						itemView.setOnSavedGameListener();
					} else {
						// The stale save is removed from the map and deleted from storage, and the
						// row falls back to the plain your-turn text.
						findAll.remove(savedGame.getId());
						savedGameDao.delete(savedGame);
						itemView.setItemTurn(getResources().getString(R.string.your_turn, game.getRound()), getResources().getColor(R.color.redLighter));
					}
				} else {
					itemView.setItemTurn(getResources().getString(R.string.your_turn, game.getRound()), getResources().getColor(R.color.redLighter));
				}
				itemView.loadData(game);
				addItem(itemView);
			}
		} else {
			// An empty list hides only the title, unlike subclasses that hide the whole section;
			// the top padding below is applied either way.
			sectionTitle.setVisibility(View.GONE);
		}
		setPadding(0, padding, 0, 0);
	}

	/**
	 * Picks the row's init variant by position. For three games, position 0 gets init(callbacks,
	 * true), 1 gets init(callbacks) and 2 gets init(callbacks, false). A single game takes the
	 * first-row variant and also loses its separator and gets the one-row background.
	 */
	protected void resolveRowPosition(DashboardCallbacks callbacks, DashboardItemView itemView, int listSize, int position) {
		if (position == 0){
			itemView.init(callbacks, true);
		} else if(position == listSize - 1){
			itemView.init(callbacks, false);
		} else {
			itemView.init(callbacks);
		}
		if (listSize == 1){
			itemView.removeLineSeparator();
			itemView.setBackgroundResource(R.drawable.one_row_background_states);
		}

	}

	/**
	 * The title is made INVISIBLE rather than GONE, so it keeps its space while the list
	 * collapses; the new margins are written onto the button's existing layout parameters.
	 */
	public void showErrorView() {
		errorView.setVisibility(View.VISIBLE);
		sectionTitle.setVisibility(View.INVISIBLE);
		centralLayout.setVisibility(View.GONE);
		int sideMargin = MetricsHelper.dipsToPixelsInt(10);
		int newGameMargin = MetricsHelper.dipsToPixelsInt(20);
		RelativeLayout.LayoutParams params = (LayoutParams) newGameButton.getLayoutParams();
		params.setMargins(sideMargin, newGameMargin, sideMargin, sideMargin);
	}

	public void addItem(View itemView) {
		centralLayout.addView(itemView);
	}
	public void addItem(DashboardItemView view, LayoutParams params) {
		centralLayout.addView(view, params);
	}

	public void removeItem(DashboardItemView itemView) {
		centralLayout.removeView(itemView);
	}

	public LinearLayout getCentralLayout() {
		return centralLayout;
	}

	/**
	 * Adds one placeholder row that shows the no-games state instead of game data.
	 */
	public void showNewGame(DashboardCallbacks callbacks) {
		DashboardItemView itemView = DashboardItemView_.build(getContext());
		itemView.init(callbacks);
		itemView.noGamesAvailable();
		addItem(itemView);
	}

	/**
	 * Caps the suggestions at three. When the grid column resource is above 3, it switches to four
	 * columns and puts a -1 entry first, which the click listener sends to the Facebook callback.
	 * Five suggestions, for example, become three plus that entry, filling four cells.
	 */
	public View appendSuggestedOpponentsListView(List<MixUserDTO> suggestedOpponents, final DashboardCallbacks callbacks) {
		setPadding(0, padding, 0, 0);
		getSectionTitle().setText(getResources().getString(R.string.suggestion_plural));
		LayoutInflater inflater = LayoutInflater.from(getContext());
		suggestedList = (LinearLayout) inflater.inflate(R.layout.suggested_list_dashboard, centralLayout, false);
		sectionTitle.setBackgroundResource(R.drawable.rounded_header_blue);
		UserGridView view = (UserGridView) suggestedList.findViewById(R.id.userList);
		Button findMoreButton =(Button)  suggestedList.findViewById(R.id.findMoreOpponents);
		// subList returns a view of the caller's list, so the later insert at index 0 goes into
		// that list as well.
		if(suggestedOpponents.size()>3){
			suggestedOpponents = suggestedOpponents.subList(0, 3);
		}
		
		if(getResources().getInteger(R.integer.user_grid_column_size) > 3){
			view.setNumColumns(4);
			MixUserDTO mixUserDTO = new MixUserDTO();
			mixUserDTO.setId(-1L);
			suggestedOpponents.add(0, mixUserDTO);
		}
		view.getAdapter().setUsers(suggestedOpponents);
		view.setListener(new UserGridView.UserActionsListener() {

			@Override
			public void onUserClick(Long userId) {
				// non-negative ids are real users; the -1 entry stands for Facebook
				if(userId!=null && userId>=0){
				Intent intent = ProfileActivity.newIntentForUserId(getContext(), userId, ProfileEvent.ProfileEventFrom.DASHBOARD.toString());
				getContext().startActivity(intent);
				}else{					
					callbacks.onFacebookRowItemClicked();
				}
			}
		});
		findMoreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent suggestedIntent = new Intent(getContext(), SuggestedActivity_.class);
				getContext().startActivity(suggestedIntent);
			}
		});
		centralLayout.addView(suggestedList);
		// The inflated list is returned so the caller can keep a reference to it after it has been
		// added.
		return suggestedList;
	}

	/**
	 * Takes a drawable or colour resource id; subclasses pass colour resources such as red, black
	 * or green.
	 */
	public void setTitleBarBackground(int param) {
		sectionTitle.setBackgroundResource(param);
	}
	
}
