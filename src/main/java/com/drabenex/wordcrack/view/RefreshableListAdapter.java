/*
 * Turns the dashboard's games into a few section views, one per list position. Your move comes
 * first, then pending approval, their move and finished games when each has entries, then an
 * other-games section that is always present. The constructors drop games that have no language
 * and split the rest by status through GameManager. resolvePositions then numbers the sections
 * that are present, and getView builds the section matching each position. A separate constructor
 * shows an error state instead of data.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drabenex.R;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.manager.GameManager;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.utils.MetricsHelper;

import java.util.ArrayList;
import java.util.List;

public class RefreshableListAdapter extends BaseAdapter {

    private List<MixUserDTO> suggestedOpponents;
    private List<Game> yourMoveGames;
    private List<Game> pendingApprovalGames;
    private List<Game> theirMoveGames;
    private List<Game> finishedGames;

    private GameManager gameManager;

    private DashboardCallbacks fragmentCallbacks;
    private boolean isFacebookLinked;
    private boolean facebookSessionActive;

    private Context context;

    public static class ViewHolder {
        /**
         * Shared padding in pixels, 15 dp converted with MetricsHelper.
         */
        static int padding = MetricsHelper.dipsToPixelsInt(15);
    }

    /**
     * Section type ids. YOUR_MOVE stays 0, and resolvePositions renumbers the others. The
     * error-view constructor keeps these defaults, so it shows all five sections.
     */
    private int YOUR_MOVE = 0;
    private int PENDING_APPROVAL = 1;
    private int THEIR_MOVE = 2;
    private int FINISHED_GAMES = 3;
    private int OTHER_GAMES = 4;
    private int TOTAL_TYPES = 5;

    private View.OnClickListener clickListener;

    private boolean showErrorView = false;

    /**
     * Suggested opponents and Facebook state stay unset with this constructor. The your-move
     * section reads suggestions only when they are present.
     */
    public RefreshableListAdapter(Context context, List<Game> games, DashboardCallbacks fragmentCallbacks) {

        gameManager = GameManager.getInstance();

        this.context = context;

        List<Game> filterGames = filterUnsupportedGames(games);

        filterAllGamesByStatus(filterGames, null);
        resolvePositions();

        this.fragmentCallbacks = fragmentCallbacks;

    }

    public RefreshableListAdapter(Context context, List<Game> games, List<MixUserDTO> suggestedOpponents, DashboardCallbacks fragmentCallbacks) {

        gameManager = GameManager.getInstance();

        this.context = context;

        List<Game> filterGames = filterUnsupportedGames(games);
        filterAllGamesByStatus(filterGames, suggestedOpponents);
        resolvePositions();

        this.fragmentCallbacks = fragmentCallbacks;
    }

    public RefreshableListAdapter(Context context, List<Game> games, List<MixUserDTO> suggestedOpponents, DashboardCallbacks fragmentCallbacks, String facebookId,
            boolean facebookSessionActive) {
        gameManager = GameManager.getInstance();

        this.context = context;

        List<Game> filterGames = filterUnsupportedGames(games);
        filterAllGamesByStatus(filterGames, suggestedOpponents);
        resolvePositions();

        this.fragmentCallbacks = fragmentCallbacks;
        this.facebookSessionActive = facebookSessionActive;
        // The account counts as linked whenever a non-null Facebook id is given.
        if (facebookId != null)
            isFacebookLinked = true;
        else
            isFacebookLinked = false;
    }

    /**
     * Skips filtering and resolvePositions. All lists are empty, the default type ids give five
     * sections, and the your-move section shows the error view.
     */
    public RefreshableListAdapter(Context context, boolean showErrorView) {

        this.context = context;

        yourMoveGames = new ArrayList<Game>();
        pendingApprovalGames = new ArrayList<Game>();
        theirMoveGames = new ArrayList<Game>();
        finishedGames = new ArrayList<Game>();

        this.showErrorView = showErrorView;

        gameManager = GameManager.getInstance();
    }

    public void addClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns a new list holding only games with a language; null input gives an empty list.
     */
    private List<Game> filterUnsupportedGames(List<Game> games) {
        List<Game> filterGames = new ArrayList<Game>();
        if (games != null) {
            for (Game game : games) {
                if (isGameSupported(game)) {

                    // handle random opponent username
                    if (game.getOpponent() != null && game.getOpponent().getUserId() == 0) {
                        // An opponent with user id 0 gets the random-opponent label as its
                        // username. This modifies the Game object that was passed in.
                        game.getOpponent().setUsername(context.getString(R.string.button_random_opponent));
                    }

                    filterGames.add(game);
                }
            }
        }
        return filterGames;
    }

    private boolean isGameSupported(Game game) {
        return game.getLanguage() != null;
    }

    private void filterAllGamesByStatus(List<Game> games, List<MixUserDTO> suggestedOpponents) {

        // Null or empty suggestions leave the field unchanged, so the your-move section falls back
        // to its game list.
        if (suggestedOpponents != null && !suggestedOpponents.isEmpty()) {
            this.suggestedOpponents = suggestedOpponents;
        }

        yourMoveGames = gameManager.filterYourMoveGames(games);
        pendingApprovalGames = gameManager.filterPendingApprovalGames(games);
        theirMoveGames = gameManager.filterTheirMoveGames(games);
        finishedGames = gameManager.filterFinishedGames(games);

    }

    /**
     * Numbers the sections that are present, in order after YOUR_MOVE; absent sections get 6. No
     * position reaches 6, because TOTAL_TYPES is at most 5. Example: with no pending games but
     * some their-move and some finished games, THEIR_MOVE is 1, FINISHED_GAMES 2, OTHER_GAMES 3
     * and TOTAL_TYPES 4.
     */
    private void resolvePositions() {

        int counter = 1;

        if (!pendingApprovalGames.isEmpty()) {
            PENDING_APPROVAL = counter;
            counter++;
        } else
            PENDING_APPROVAL = 6;

        if (!theirMoveGames.isEmpty()) {
            THEIR_MOVE = counter;
            counter++;
        } else
            THEIR_MOVE = 6;

        if (!finishedGames.isEmpty()) {
            FINISHED_GAMES = counter;
            counter++;
        } else
            FINISHED_GAMES = 6;

        OTHER_GAMES = counter;

        TOTAL_TYPES = counter + 1;
    }

    public void setShowErrorView(boolean showErrorView) {
        this.showErrorView = showErrorView;
    }

    /**
     * One row per section type, so the count equals the number of types.
     */
    @Override
    public int getCount() {
        return TOTAL_TYPES;
    }

    @Override
    public int getViewTypeCount() {
        return TOTAL_TYPES;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions run from 0 to TOTAL_TYPES - 1, so the modulo leaves them unchanged and each
        // position is its own view type.
        int type = position % TOTAL_TYPES;
        return type;
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {

        DashboardSectionView section = null;

        final int type = getItemViewType(position);

        // A recycled view is returned as it is, without reloading data. Each type has only one
        // position, so recycling stays within the same section.
        if (convertView == null) {

            if (type == YOUR_MOVE) {
                section = new DashboardSectionView(context);
                if (showErrorView) {
                    section.showErrorView();
                } else {
                    // When there are no games on your turn and suggested opponents exist, the
                    // suggestions are shown in their place.
                    if (yourMoveGames.isEmpty() && suggestedOpponents != null && suggestedOpponents.size() > 0) {
                        section.appendSuggestedOpponentsListView(suggestedOpponents, fragmentCallbacks);
                    } else {
                        section.loadAllData(yourMoveGames, fragmentCallbacks);
                    }
                }
                // The new-game button is added in every case, including the error view, using the
                // listener set by addClickListener.
                section.addNewGameButton(clickListener);
            } else if (type == PENDING_APPROVAL) {
                section = new DashboardPendingApprovalSectionView(context);
                section.loadAllData(pendingApprovalGames, fragmentCallbacks);
            } else if (type == THEIR_MOVE) {
                section = new DashboardTheirMoveSectionView(context);
                section.loadAllData(theirMoveGames, fragmentCallbacks);
            } else if (type == FINISHED_GAMES) {
                section = new DashboardFinishedGameSectionView(context);
                section.loadAllData(finishedGames, fragmentCallbacks);
            } else if (type == OTHER_GAMES) {
                section = new DashboardOtherGamesSectionView(context);
                // The other-games section is given no game list.
                section.loadAllData(null, fragmentCallbacks);
            }

        } else {
            section = (DashboardSectionView) convertView;
        }

        return section;
    }
}
