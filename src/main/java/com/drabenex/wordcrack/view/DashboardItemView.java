/*
 * Shows one game as a dashboard row: a status line, a flag, the opponent's name, a relative date,
 * the score and an avatar, plus an overlay of game options on long press. Section views call init
 * to hand over the callbacks and the background, then call bindGame or loadData. These fill the
 * views from a Game and work out the status line and the option set from its section type and
 * status. A tap opens, approves or resumes the game through DashboardCallbacks, and each option in
 * the overlay forwards to a callback and then removes the overlay. The view fields are assigned
 * only by DashboardItemView_ after it inflates the layout, so binding must come after that.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.language.Language;
import com.drabenex.gamescommon.language.LanguageResourceMapper;
import com.drabenex.gamescommon.view.AvatarView;
import com.drabenex.gamescommon.view.GameOptionsView;
import com.drabenex.gamescommon.view.GameOptionsView.GameOption;
import com.drabenex.gamescommon.view.GameOptionsView.GameOptionListener;
import com.drabenex.tools.time.TimeUtils;
import com.drabenex.wordcrack.dashboard.DashboardCallbacks;
import com.drabenex.wordcrack.game.SavedGame;
import com.drabenex.wordcrack.model.EndedStatus;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.GameStatus;
import com.drabenex.wordcrack.dao.SavedGameDao;
import com.drabenex.wordcrack.helper.ResignableViewHelper;
import com.drabenex.wordcrack.utils.StringUtils;

import java.util.Locale;

public class DashboardItemView extends RelativeLayout implements GameOptionListener {

    /**
     * Receiver of every row action. It must be set through init or setDashboardCallbacks before
     * any tap, because the listeners call it directly.
     */
    private DashboardCallbacks callbacks;

    /**
     * Overlay that each showOptions builds anew and hideOptions removes.
     */
    private GameOptionsView optionsView;
    /**
     * Option set that updateOptions picks from the game status. Statuses it does not list keep the
     * set from an earlier bind.
     */
    private GameOption[] options;
    /**
     * True while a tap resumes a saved game. showActiveStatus sets it and a rebind clears it.
     */
    private boolean savedGame;
    private Game game;

    /**
     * Whether poking is allowed. It is taken from the game on bind and cleared after a poke, so a
     * reopened overlay shows the poke option disabled.
     */
    private boolean nudge;
    private Language language;

    protected TextView statusText;
    protected View divider;
    protected ImageView flagImage;
    protected TextView dateText;
    protected TextView opponentText;
    protected TextView scoreText;
    protected AvatarView avatarView;

    public DashboardItemView(final Context context) {
        super(context);
    }

    public DashboardItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardItemView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isSavedGame() {
        return savedGame;
    }

    public void setSavedGame(final boolean savedGame) {
        this.savedGame = savedGame;
    }

    /**
     * Installs the default tap and long-press handlers, replacing any earlier ones. It runs once
     * the views are bound and again when a rebind drops the resume tap.
     */
    protected void setupClickListeners() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on random-opponent games do nothing. Games awaiting this player's approval
                // go to approval, all others open, and the overlay is then removed.
                if (game.getGameStatus() != GameStatus.RANDOM) {
                    if (game.getGameStatus() == GameStatus.PENDING_MY_APPROVAL) {
                        callbacks.approveGame(getGameId());
                    } else {
                        callbacks.openGame(game);
                    }
                    hideOptions();
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Long press is offered only for non-random games whose opponent is present and
                // has a non-zero id. Returning false leaves the event unconsumed.
                if ((game.getGameStatus() != GameStatus.RANDOM)
                        && ((game.getOpponent() != null) && (game.getOpponent().getId() != 0))) {
                    // If another row is registered with ResignableViewHelper, resignView runs
                    // before this row shows its options. Either way, this row then becomes the
                    // registered one.
                    if (ResignableViewHelper.getResignableView() != null) {
                        ResignableViewHelper.resignView();
                        showOptions();
                    } else {
                        showOptions();
                    }
                    ResignableViewHelper.assignView(DashboardItemView.this);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Picks the status line by section type: 0 is the active game, 1 pending approval, 2 the round
     * number and 3 ended. Any other type only makes the line visible and keeps its old text.
     */
    private void showSectionStatus(Game game) {
        statusText.setVisibility(View.VISIBLE);
        switch (game.getSectionType()) {
        case 1:
            showPendingApproval();
            break;
        case 0:
            showActiveStatus(game);
            break;
        case 3:
            showEndedStatus(game);
            break;
        case 2:
            showRoundStatus(game);
            break;
        }
    }

    /**
     * An ended game without a reason hides the line. For RESIGNED the text depends on the ended
     * status: WON names the opponent, LOST uses resigned_you and any other status shows game_over.
     * REJECTED picks rejected_game for player number 1 and rejected_you otherwise.
     */
    private void showEndedStatus(Game game) {
        if (game.getEndedReason() != null) {
            String status = null;
            switch (game.getEndedReason()) {
            case EXPIRED:
                status = getResources().getString(R.string.the_game_has_expired);
                break;
            case NORMAL:
                status = (game.getEndedStatus() == EndedStatus.WON) ? getResources().getString(R.string.you_won)
                        : getResources().getString(R.string.you_lost);
                break;
            case RESIGNED:
                status = (game.getEndedStatus() == EndedStatus.WON) ? getResources()
                        .getString(R.string.resigned_opponent, game.getOpponent().getUsername())
                        : (game.getEndedStatus() == EndedStatus.LOST) ? getResources().getString(
                                R.string.resigned_you) : getResources().getString(
                                R.string.game_over);
                break;
            case REJECTED:
                status = (game.getPlayerNumber() == 1) ? getResources().getString(R.string.rejected_game)
                        : getResources().getString(R.string.rejected_you);
                break;
            }
            statusText.setText(status);
            statusText.setTextColor(getResources().getColor(R.color.red));
        } else {
            statusText.setVisibility(View.GONE);
        }
    }

    private void showRoundStatus(Game game) {
        statusText.setText(getResources().getString(R.string.round, game.getRound()));
        statusText.setTextColor(getResources().getColor(R.color.aquamarine));
    }

    private void showPendingApproval() {
        statusText.setText(getResources().getString(R.string.pending_approval));
        statusText.setTextColor(getResources().getColor(R.color.greenLight));
    }

    private void showActiveStatus(Game game) {
        SavedGameDao repository = new SavedGameDao(getContext());
        String status;
        SavedGame savedGame = repository.findSavedGameByGameId(game.getId());
        if (savedGame != null) {
            // a saved game only counts while it is for the current round and has time left
            if ((savedGame.getRound() == game.getRound()) && (savedGame.getMillisLeft() > 0)) {
                // Example: a save from round 4 with time left, on a game in round 4, shows the
                // round plus the formatted time. A save from round 3 goes to the else branch
                // instead.
                String remainingTimeFormatted = StringUtils.formatTimeInGame(savedGame
                        .getMillisLeft());
                status = getResources().getString(R.string.round, game.getRound()) + ". "
                        + getResources().getString(R.string.time_left, remainingTimeFormatted);

                // The flag and the listener go together: on the next bind the flag tells bindGame
                // to restore the default tap.
                setSavedGame(true);
                setSavedGameClickListener();
            } else {
                // Stale or expired saves are deleted here, so a later bind finds none.
                repository.delete(savedGame);
                status = getResources().getString(R.string.round, game.getRound());
            }
        } else {
            status = getResources().getString(R.string.round, game.getRound());
        }
        statusText.setText(status);
        statusText.setTextColor(getResources().getColor(R.color.orange));
    }

    public void setDashboardCallbacks(DashboardCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void bindGame(final Game game) {
        // A row bound again drops the resume tap of the game it showed before. On the first bind,
        // a saved game the section set stays.
        if (this.game != null && isSavedGame()) {
            // This reset must run before showSectionStatus, which may mark the row as saved again
            // for the new game.
            setSavedGame(false);
            setupClickListeners();
        }
        this.game = game;
        nudge = game.isNudge();
        language = game.getLanguage();
        // The flag image and its content description both come from the mapper for the game's
        // language code.
        LanguageResourceMapper resourceMapper = LanguageResourceMapper.getByCode(game
                .getLanguage());

        flagImage.setImageDrawable(this.getResources().getDrawable(resourceMapper.getFlagResource()));
        flagImage.setContentDescription(this.getResources().getString(resourceMapper.getNameResource()));

        showSectionStatus(game);

        // The opponent's name, the date, the options and the avatar are set only when the game has
        // an opponent.
        if (game.getOpponent() != null) {
            if (game.isRandomOpponent()) {
                opponentText.setText(R.string.button_random_opponent);
            } else {
                opponentText.setText(game.getOpponent().getName());
            }

            if (game.getLastPlayedDate() != null) {
                // The last-played date is parsed with the US locale and turned into a relative
                // phrase measured against the current clock.
                long datetime = TimeUtils.parse(game.getLastPlayedDate(), Locale.US);
                String dateAsText = TimeUtils
                        .timeSince(getResources(), datetime, System.currentTimeMillis());
                // Ended games show only the time-ago phrase with its first letter uppercased.
                // Other games wrap it in the created_x text.
                if (game.getGameStatus() == GameStatus.ENDED) {
                    String created = getResources().getString(R.string.time_ago, dateAsText);
                    dateText.setText(created.substring(0, 1).toUpperCase(Locale.US)
                            + created.substring(1));
                } else {
                    String dateText = getResources()
                            .getString(
                                    R.string.created_x,
                                    getResources().getString(R.string.time_ago, dateAsText));
                    this.dateText.setText(dateText);
                }
            } else {
                dateText.setText("");
            }
            // The option set is chosen here because the long-press handler shows whatever set is
            // current.
            updateOptions(game.isMyTurn());

            avatarView.setUser(game.getOpponent());
            // The avatar tap uses the game passed to this bind, which the listener captures.
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    callbacks.showOpponent(game.getOpponent());
                }
            });
        }
        // The player's own score comes first: scores of 120 and 95 give "120 - 95". The score is
        // set even when there is no opponent.
        scoreText.setText(game.getMyScore() + " - " + game.getOpponentScore());
    }

    /**
     * Builds the overlay's option set from the game status. Poke appears for an active game only
     * when it is not this player's turn, and for games still waiting on approval. Ended games
     * offer delete and rematch instead of resign.
     */
    private void updateOptions(boolean isMyTurn) {
        switch (game.getGameStatus()) {
        case ACTIVE:
            if (isMyTurn) {
                options = new GameOption[] { GameOption.PROFILE, GameOption.CHAT,
                        GameOption.RESIGN, };
            } else {
                options = new GameOption[] { GameOption.PROFILE, GameOption.CHAT,
                        GameOption.POKE, GameOption.RESIGN, };
            }
            break;
        case ENDED:
            options = new GameOption[] { GameOption.PROFILE, GameOption.CHAT,
                    GameOption.DELETE, GameOption.REMATCH };
            break;
        case PENDING_MY_APPROVAL:
            // A game awaiting this player's approval also rewrites the status line, unless the row
            // is resuming a saved game.
            if (!isSavedGame()) {
                showPendingApproval();
            }
            options = new GameOption[] { GameOption.PROFILE, GameOption.CHAT, GameOption.REJECT, };
            break;
        case PENDING_FIRST_MOVE:
            options = new GameOption[] { GameOption.PROFILE, GameOption.CHAT,
                    GameOption.RESIGN, };
            break;
        case PENDING_FRIENDS_APPROVAL:
        case PENDING_APPROVAL:
            options = new GameOption[] { GameOption.PROFILE, GameOption.CHAT,
                    GameOption.POKE, GameOption.RESIGN, };
            break;
        }
    }

    /**
     * Replaces the default tap handler, so taps resume the saved game instead of opening it,
     * approving it or closing the overlay. The long press is left as it was.
     */
    public void setSavedGameClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.resumeGame(getGameId());
            }
        });
    }

    public void showOptions() {
        // Each call adds a fresh overlay across the full width at the row's current height. The
        // poke option is disabled when nudge is false.
        optionsView = new GameOptionsView(getContext());
        optionsView.showOptions(this, options);
        if (optionsView.hasOption(GameOption.POKE) && !nudge) {
            optionsView.disableOption(GameOption.POKE);
        }
        LayoutParams params = new LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, getHeight());
        optionsView.setLayoutParams(params);
        addView(optionsView);
    }

    public void hideOptions() {
        removeView(optionsView);
    }

    @Override
    public void onChatClicked() {
        // The name sent with the chat is read from the shown text, which is the random-opponent
        // label for random games.
        callbacks.sendMessage(game.getOpponent().getId(), opponentText.getText().toString());
        hideOptions();
    }

    @Override
    public void onDeleteClicked() {
        callbacks.deleteGame(getGameId());
        hideOptions();
    }

    @Override
    public void onPokeClicked() {
        callbacks.pokeOpponent(getGameId());
        // Cleared here so the poke option stays disabled until the next bind brings a new nudge
        // flag.
        nudge = false;
        hideOptions();
    }

    @Override
    public void onProfileClicked() {
        callbacks.showOpponent(game.getOpponent());
        hideOptions();
    }

    @Override
    public void onPublishClicked() {
        hideOptions();
    }

    @Override
    public void onRejectClicked() {
        callbacks.rejectGame(getGameId());
        hideOptions();
    }

    @Override
    public void onRematchClicked() {
        callbacks.rematch(getGameId(), language, game.getOpponent());
        hideOptions();
    }

    @Override
    public void onResignClicked() {
        callbacks.resignGame(getGameId());
        hideOptions();
    }

    /**
     * Returns -1 when no game has been bound.
     */
    private long getGameId() {
        return game != null ? game.getId() : -1;
    }

    // Row API of the section views (DashboardSectionView and its subclasses). They set the status
    // line themselves with setItemTurn, then bind the game with loadData.

    /** A middle row of its section. */
    public void init(DashboardCallbacks callbacks) {
        setDashboardCallbacks(callbacks);
        setBackgroundResource(R.drawable.middle_row_background_states);
    }

    /** first: the top row of its section, else the bottom one. */
    public void init(DashboardCallbacks callbacks, boolean first) {
        setDashboardCallbacks(callbacks);
        setBackgroundResource(first ? R.drawable.first_row_background_states : R.drawable.last_row_background_states);
    }

    public void setSingleLineForItemTurn() {
        statusText.setSingleLine();
    }

    public void setSingleLineForItemTurn(boolean singleLine) {
        statusText.setSingleLine(singleLine);
    }

    public void setMaxLinesForItemTurn(int lines) {
        statusText.setMaxLines(lines);
    }

    public void setItemTurn(String text, int color) {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(text);
        statusText.setTextColor(color);
    }

    public void setOnSavedGameListener() {
        setSavedGameClickListener();
    }

    /** Binds the game but keeps the status line the section set. */
    public void loadData(Game game) {
        // Takes a snapshot of the status line the section set, because bindGame rewrites it
        // through showSectionStatus. The rewrite's side effects still happen, such as deleting a
        // stale save or switching the tap to resume.
        CharSequence turn = statusText.getText();
        int color = statusText.getCurrentTextColor();
        int visibility = statusText.getVisibility();
        bindGame(game);
        statusText.setText(turn);
        statusText.setTextColor(color);
        statusText.setVisibility(visibility);
    }

    /** For finished games, whose section hides the date itself. */
    public void loadData(Game game, boolean finished) {
        loadData(game);
    }

    public void removeLineSeparator() {
        divider.setVisibility(View.GONE);
    }

    /** The block holding the status line, opponent and date. */
    public View getDashboardLinearLayout() {
        // Relies on the layout placing the status line directly inside that block.
        return (View) statusText.getParent();
    }

    /** An empty row of the your-move section: only the status line is kept. */
    public void noGamesAvailable() {
        // The listeners are cleared as well, so the empty row ignores taps and long presses.
        flagImage.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);
        opponentText.setVisibility(View.GONE);
        setOnClickListener(null);
        setOnLongClickListener(null);
    }
}
