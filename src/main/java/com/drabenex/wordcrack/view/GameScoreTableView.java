/*
 * Shows a two-player score table with three round rows and a totals column, marking each decided
 * round and the game winner with a coin token. bindGame is the entry point. It reloads the shared
 * RoundsScoresHelper from the game's turns overview and writes the round scores. It then tints the
 * round counters, overwrites current-round cells with turn or end-of-game messages, and writes the
 * totals. Finally it picks winners into roundWinners and runs a staggered reveal animation.
 * Tapping a round row forwards that round to the bound listener, but only when the rules in
 * roundClickListener allow it.
 */
package com.drabenex.wordcrack.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.helper.RoundsScoresHelper;
import com.drabenex.wordcrack.menu.GameScoreFragment;
import com.drabenex.wordcrack.model.EndedReason;
import com.drabenex.wordcrack.model.EndedStatus;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.GameStatus;

public class GameScoreTableView extends LinearLayout {
    Activity activity;
    GameScoreFragment.GameScoreListener listener;
    /**
     * Coin token per column (0 or 1) and round (0 to 2); the first index is the winner value
     * stored in roundWinners.
     */
    ImageView[][] tokenImages = new ImageView[2][3];
    /**
     * Score cells indexed by column and slot: column 0 holds owner scores, column 1 guest scores,
     * and slot 3 is the total. A cell may hold a number or a status message, and setTotalScore and
     * setHiddenStyle tell these apart by trying to parse the text.
     */
    CustomFontTextView[][] scoreViews = new CustomFontTextView[2][4];
    private CustomFontTextView[] roundCounters = new CustomFontTextView[3];
    private LinearLayout[] roundLayouts = new LinearLayout[3];
    private RelativeLayout[] totalTokenLayouts = new RelativeLayout[2];
    /**
     * Game from the last bindGame; null until then, so taps before binding do nothing.
     */
    private Game game;
    /**
     * Winner per column, rounds 0 to 2 plus the total at 3. The value indexes tokenImages and
     * totalTokenLayouts, and -1 shows no token. Every bind rewrites all entries.
     */
    private int[] roundWinners = new int[]{-1, -1, -1, -1};
    /**
     * Generation counter for animateResults. Each run takes the next value, and queued steps of an
     * older run stop once it changes, so a rebind never mixes two reveals.
     */
    private int animationRun;
    /**
     * Multiplier for every text size set in this view; initViews raises it on large screens.
     */
    private float textScale = 1.0f;
    private View.OnClickListener roundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View current) {
            // Maps the tapped row to a 1-based round number; any row other than the first two
            // counts as round three.
            int round;
            if (current == roundLayouts[0]) {
                round = 1;
            } else if (current == roundLayouts[1]) {
                round = 2;
            } else {
                round = 3;
            }
            if (game != null) {
                // RoundsScoresHelper is shared, so it is reloaded from this game before reading; another
                // bind may have replaced its data.
                RoundsScoresHelper turnsSummary = RoundsScoresHelper.getInstance();
                turnsSummary.parseTurnsOverview(game.getTurnsOverview());
                // True when the owner already has a score for the tapped round; -1 marks a missing
                // score.
                boolean isEnable = (turnsSummary.getScores()[round - 1].getOwnerScore() == -1) ? false : true;
                // A round opens only if it has been reached or the game has ended, the game was
                // not rejected, and it is not the current round while the local player still has
                // to play it. It also stays closed for the current round when no turns have
                // passed, the opponent is to move and the owner has no score there. Example:
                // tapping round 2 of an active game still in round 1 fails the first test and is
                // ignored.
                if ((round <= game.getRound() || game.getGameStatus() == GameStatus.ENDED) && !(game.getEndedReason() == EndedReason.REJECTED) &&
                        !(round == game.getRound() && game.isMyTurn()) && !(round == game.getRound() && game.getTurnsPassed() == 0 && !game.isMyTurn() && !isEnable)) {
                    // In a resigned game, a round where either side has a negative score is not
                    // opened.
                    if (game.getEndedReason() == EndedReason.RESIGNED) {
                        int scoreA = turnsSummary.getRound(round - 1).getGuestScore();
                        int scoreB = turnsSummary.getRound(round - 1).getOwnerScore();
                        if (scoreA < 0 || scoreB < 0) {
                            return;
                        }
                    }
                    listener.onRoundSelected(game, round);
                }
            }
        }
    };

    public GameScoreTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    public GameScoreTableView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Larger screens (by diagonal in inches) get larger text
        try {
            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Each axis in inches is pixels over dots per inch. Example: 1200 by 1920 pixels at
            // 240 dpi gives 5 by 8 inches and a diagonal near 9.4, so textScale becomes 2.0. Below
            // 6.5 inches, or if reading the metrics throws, it stays 1.0.
            final double x = outMetrics.widthPixels / outMetrics.xdpi;
            final double y = outMetrics.heightPixels / outMetrics.ydpi;
            final double diag = Math.sqrt(x * x + y * y);
            if (diag > 7.5) {
                textScale = 2.0f;
            } else if (diag > 6.5) {
                textScale = 1.2f;
            }
        } catch (Exception e) {
        }

        // The layout is inflated into this view before the lookups below, and each array slot is
        // tied to one fixed id here.
        inflate(this.getContext(), R.layout.game_score_rounds, this);
        this.scoreViews[0][0] = (CustomFontTextView) findViewById(R.id.game_score_round_one_left_score);
        this.scoreViews[1][0] = (CustomFontTextView) findViewById(R.id.game_score_round_one_right_score);
        this.tokenImages[0][0] = (ImageView) findViewById(R.id.game_score_round_one_left_token);
        this.tokenImages[1][0] = (ImageView) findViewById(R.id.game_score_round_one_right_token);
        this.scoreViews[0][1] = (CustomFontTextView) findViewById(R.id.game_score_round_two_left_score);
        this.scoreViews[1][1] = (CustomFontTextView) findViewById(R.id.game_score_round_two_right_score);
        this.tokenImages[0][1] = (ImageView) findViewById(R.id.game_score_round_two_left_token);
        this.tokenImages[1][1] = (ImageView) findViewById(R.id.game_score_round_two_right_token);
        this.scoreViews[0][2] = (CustomFontTextView) findViewById(R.id.game_score_round_three_left_score);
        this.scoreViews[1][2] = (CustomFontTextView) findViewById(R.id.game_score_round_three_right_score);
        this.tokenImages[0][2] = (ImageView) findViewById(R.id.game_score_round_three_left_token);
        this.tokenImages[1][2] = (ImageView) findViewById(R.id.game_score_round_three_right_token);
        this.scoreViews[0][3] = (CustomFontTextView) findViewById(R.id.game_score_round_total_left_score);
        this.scoreViews[1][3] = (CustomFontTextView) findViewById(R.id.game_score_round_total_right_score);
        this.totalTokenLayouts[0] = (RelativeLayout) findViewById(R.id.game_score_round_total_left_tokens);
        this.totalTokenLayouts[1] = (RelativeLayout) findViewById(R.id.game_score_round_total_right_tokens);
        this.roundCounters[0] = (CustomFontTextView) findViewById(R.id.game_score_round_one_counter);
        this.roundCounters[1] = (CustomFontTextView) findViewById(R.id.game_score_round_two_counter);
        this.roundCounters[2] = (CustomFontTextView) findViewById(R.id.game_score_round_three_counter);
        this.roundLayouts[0] = (LinearLayout) findViewById(R.id.game_score_game_round_one_relative);
        this.roundLayouts[1] = (LinearLayout) findViewById(R.id.game_score_game_round_two_relative);
        this.roundLayouts[2] = (LinearLayout) findViewById(R.id.game_score_game_round_three_relative);
        // All three rows share one listener, which tells them apart by identity against
        // roundLayouts.
        this.roundLayouts[0].setOnClickListener(roundClickListener);
        this.roundLayouts[1].setOnClickListener(roundClickListener);
        this.roundLayouts[2].setOnClickListener(roundClickListener);
    }

    /**
     * Needs a non-null game, which is dereferenced at once, and must run where views may be
     * touched. Order matters here: status messages overwrite current-round cells after the scores
     * are written. setTotalScore then reads the round-one cells to decide whether to write the
     * totals.
     */
    public void bindGame(Game g, final GameScoreFragment.GameScoreListener listener, Activity activity) {
        this.game=g;
        this.listener = listener;
        this.activity=activity;
        RoundsScoresHelper summary =  RoundsScoresHelper.getInstance();
        summary.parseTurnsOverview(game.getTurnsOverview());
        RoundsScoresHelper.RoundScore[] roundsScore = summary.getScores();
        int indexPlayer_One=0,indexPlayer_Two=1;
        // getCurrentRound is 1-based and roundNumb is its 0-based index. The value -1 (current
        // round 0) is treated as every round being done: all three rows are filled, all counters
        // share one colour and every round gets a winner.
        int roundNumb = summary.getCurrentRound()-1;
        int playerNumb = game.getPlayerNumber();
        if(roundNumb==-1) {
            setRoundScores(2, roundsScore);
        }else{
            setRoundScores(roundNumb, roundsScore);
        }
        setRoundDividercolor(roundNumb);
        int notCommitedScorePlayer1 = 0;
        int notCommitedScorePlayer2 = 0;
        // When it is the local player's turn, the opponent's score for the current round is taken
        // out of the opponent's total, matching the cell that setAccordingMessage hides. Player
        // one sits in column 0, so for player one the guest score is subtracted. Example: a guest
        // total of 120 with 40 scored this round shows 80 to player one.
        if(!(roundNumb==-1) && !(playerNumb == 1) && game.isMyTurn()&&roundsScore[roundNumb].getOwnerScore()!=-1) {
            notCommitedScorePlayer1 =roundsScore[roundNumb].getOwnerScore();
        }else if(!(roundNumb==-1) && (playerNumb == 1) && game.isMyTurn()&&roundsScore[roundNumb].getGuestScore()!=-1){
            notCommitedScorePlayer2 =roundsScore[roundNumb].getGuestScore();
        }
        setAccordingMessage(roundNumb);
        // Slot 3 of the scores array holds the running totals.
        setTotalScore(indexPlayer_One, roundsScore[3].getOwnerScore()-notCommitedScorePlayer1);
        setTotalScore(indexPlayer_Two, roundsScore[3].getGuestScore()-notCommitedScorePlayer2);
        updateWinners(game,roundsScore,roundNumb);
        startAnimation();
    }

    /**
     * Writes the total only when this player's round-one cell currently parses as an integer. If
     * that cell holds a message or non-String text, the exception is swallowed and the total keeps
     * its old text. A total of 1000 or more sets both total cells to 20 times textScale.
     */
    private void setTotalScore(int indexPlayer, int score) {
        try{
            Integer.valueOf((String)scoreViews[indexPlayer][0].getText());
            if (score>=1000){
                scoreViews[0][3].setTextSize(textScale * 20);
                scoreViews[1][3].setTextSize(textScale * 20);
            }
            scoreViews[indexPlayer][3].setText(String.valueOf(score));
        }catch (Exception nfe){

        }
    }

    private void setRoundScores(int rounds, RoundsScoresHelper.RoundScore[] scores) {
        // Fills rounds 0 through rounds inclusive. Cells whose score is -1 keep their previous
        // text, because setScoreText skips them.
        for(int r = 0; r <= rounds; r++) {
                setScoreText(scoreViews[0][r], scores[r].getOwnerScore());
                setScoreText(scoreViews[1][r], scores[r].getGuestScore());
        }
    }

    private void setRoundDividercolor(int currentRound) {
        setDividerBackground(roundCounters[0], getRoundColorId(currentRound, 0), R.drawable.gamescore_table_round_n_1);
        setDividerBackground(roundCounters[1], getRoundColorId(currentRound, 1), R.drawable.gamescore_table_round_n_2);
        setDividerBackground(roundCounters[2], getRoundColorId(currentRound, 2), R.drawable.gamescore_table_round_n_3);
    }

    private int getRoundColorId(int currentRound, int round) {
        // Past rounds, or every round when currentRound is -1, get grayLight; the current round
        // gets gray and later rounds grayLighter. Example: currentRound 1 colours the three
        // counters grayLight, gray, grayLighter.
        return currentRound == -1 ? R.color.grayLight : currentRound > round ? R.color.grayLight : currentRound == round ? R.color.gray : R.color.grayLighter;
    }

    private void setDividerBackground(CustomFontTextView view, int colorId, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // MULTIPLY blends the colour into the drawable's pixels, tinting the counter background
        // rather than replacing it.
        drawable.setColorFilter(getResources().getColor(colorId), PorterDuff.Mode.MULTIPLY);
        view.setBackgroundDrawable(drawable);
    }

    private void updateWinners(Game game, RoundsScoresHelper.RoundScore[] scores, int currentRound) {
        // Only finished rounds get a winner: every round when currentRound is -1, otherwise those
        // before it. A tie goes to column 0. Example: currentRound 2 with rounds scored 30-30 and
        // 10-25 gives winners 0, 1, -1.
        for(int i = 0; i < 3; i++) {
            if(currentRound > i || currentRound == -1)
                roundWinners[i] = scores[i].getOwnerScore() >= scores[i].getGuestScore() ? 0 : 1;
            else
                roundWinners[i] = -1;
        }
        roundWinners[3] = -1;
        // The total token goes to the winner of an ended game that was not rejected. Otherwise no
        // total token is shown.
        if(game.getGameStatus() == GameStatus.ENDED && !game.getEndedReason().equals(EndedReason.REJECTED)) {
            int playerNumber = game.getPlayerNumber();
            // Player one is column 0, so a win by player one, or a loss by the other player, puts
            // the total token in column 0.
            if(game.getEndedStatus() == EndedStatus.WON) {
                roundWinners[3] = playerNumber == 1 ? 0 : 1;
            } else if(game.getEndedStatus() == EndedStatus.LOST) {
                roundWinners[3] = playerNumber == 1 ? 1 : 0;
            }
        }
    }

    /**
     * Reveals the table in steps 700 ms apart. The first posted pass hides everything and shows
     * round 0, the next passes show rounds 1 and 2, and the totals appear about 2.1 seconds after
     * the start. Each step first compares its captured id with animationRun and quits if a newer
     * bind has begun. results uses the roundWinners layout.
     */
    private void animateResults(final int[] results) {
        final int animationId = ++animationRun;
        post(new Runnable() {
            @Override
            public void run() {
                if(animationId != animationRun) return;
                for(int i = 0; i < 3; i++) {
                    tokenImages[0][i].setVisibility(View.INVISIBLE);
                    // Every token is reset to the coin image, so each reveal starts from the same
                    // state whatever an earlier run left behind.
                    tokenImages[0][i].setBackgroundResource(R.drawable.icono_moneda);
                    tokenImages[1][i].setVisibility(View.INVISIBLE);
                    tokenImages[1][i].setBackgroundResource(R.drawable.icono_moneda);
                    scoreViews[0][i].setVisibility(View.INVISIBLE);
                    scoreViews[1][i].setVisibility(View.INVISIBLE);
                }
                totalTokenLayouts[0].setVisibility(View.INVISIBLE);
                totalTokenLayouts[1].setVisibility(View.INVISIBLE);
                scoreViews[0][3].setVisibility(View.INVISIBLE);
                scoreViews[1][3].setVisibility(View.INVISIBLE);
                showRoundResult(0, results[0]);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(animationId != animationRun) return;
                        showRoundResult(1, results[1]);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(animationId != animationRun) return;
                                showRoundResult(2, results[2]);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(animationId != animationRun) return;
                                        scoreViews[0][3].setVisibility(View.VISIBLE);
                                        scoreViews[1][3].setVisibility(View.VISIBLE);
                                        // For an ended game, the winner's total token layout is
                                        // shown and each child's coin background is started as a
                                        // frame animation. A child whose background is not an
                                        // AnimationDrawable is skipped.
                                        if(results[3] != -1) {
                                            RelativeLayout tokenLayout = totalTokenLayouts[results[3]];
                                            tokenLayout.setVisibility(View.VISIBLE);
                                            for(int i = 0; i < tokenLayout.getChildCount(); i++) {
                                                try {
                                                    tokenLayout.getChildAt(i).setBackgroundResource(R.drawable.icono_moneda);
                                                    ((AnimationDrawable)tokenLayout.getChildAt(i).getBackground()).start();
                                                } catch(ClassCastException cce) {

                                                }
                                            }
                                        }
                                    }
                                }, 700);
                            }
                        }, 700);
                    }
                }, 700);
            }
        });
    }

    private void showRoundResult(int round, int result) {
        // Both score cells of the round appear. When the round has a winner, that side's token
        // also appears and is sized to its score cell's height.
        scoreViews[0][round].setVisibility(View.VISIBLE);
        scoreViews[1][round].setVisibility(View.VISIBLE);
        if(result != -1) {
            tokenImages[result][round].setVisibility(View.VISIBLE);
            tokenImages[result][round].setBackgroundResource(R.drawable.icono_moneda);
            resizeView(tokenImages[result][round],scoreViews[result][round].getHeight(),0);
        }
    }

    private void startAnimation() {
        // Reads the winners written by updateWinners, so it must run after that call.
        animateResults(roundWinners);
    }

    private void setAccordingMessage(int currentRound) {
        // Overwrites only the current round's cells, and does nothing when currentRound is -1. In
        // open states, on the local player's turn their cell reads your-turn and the opponent's
        // score is hidden; on the opponent's turn only the opponent's cell reads their-move. For
        // an expired or resigned game the message goes in the loser's cell, while a rejected game
        // always marks column 1. Statuses and reasons not listed leave the cells unchanged.
        if(currentRound!=-1){
            boolean currentPlayerOne = false;
            if(game.getPlayerNumber() == 1)
                currentPlayerOne = true;
            switch (game.getGameStatus()) {
                case PENDING_MY_APPROVAL:
                case PENDING_APPROVAL:
                case PENDING_FIRST_MOVE:
                case PENDING_FRIENDS_APPROVAL:
                case ACTIVE:
                    if(game.isMyTurn()) {
                        if(currentPlayerOne) {
                            setYourTurnStyle(scoreViews[0][currentRound]);
                            setHiddenStyle(scoreViews[1][currentRound]);
                        } else {
                            setYourTurnStyle(scoreViews[1][currentRound]);
                            setHiddenStyle(scoreViews[0][currentRound]);
                        }
                    } else {
                        if(currentPlayerOne) {
                            setHisTurn(scoreViews[1][currentRound]);
                        } else {
                            setHisTurn(scoreViews[0][currentRound]);
                        }
                    }
                    break;
                case ENDED:
                    switch (game.getEndedReason()) {
                        case EXPIRED:
                            if(game.getEndedStatus() == EndedStatus.WON) {
                                if(currentPlayerOne) {
                                    setExpiredGame(scoreViews[1][currentRound]);
                                } else {
                                    setExpiredGame(scoreViews[0][currentRound]);
                                }
                            } else {
                                if(currentPlayerOne) {
                                    setExpiredGame(scoreViews[0][currentRound]);
                                } else {
                                    setExpiredGame(scoreViews[1][currentRound]);
                                }
                            }
                            break;
                        case REJECTED:
                            setRejectedGame(scoreViews[1][currentRound]);
                            break;
                        case RESIGNED:
                            if(game.getEndedStatus() == EndedStatus.WON) {
                                if(currentPlayerOne) {
                                    setResignedGame(scoreViews[1][currentRound]);
                                } else {
                                    setResignedGame(scoreViews[0][currentRound]);
                                }
                            } else {
                                if(currentPlayerOne) {
                                    setResignedGame(scoreViews[0][currentRound]);
                                } else {
                                    setResignedGame(scoreViews[1][currentRound]);
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    private void setYourTurnStyle(CustomFontTextView scoreText) {
        scoreText.setText(getResources().getString(R.string.your_turn_title));
        scoreText.setCustomFont(activity, "primary.ttf");
        scoreText.setTextColor(getResources().getColor(R.color.orangeLight));
        scoreText.setTextSize(16 * textScale);
    }

    private void setHisTurn(CustomFontTextView scoreText) {
        scoreText.setText(getResources().getString(R.string.their_move));
        scoreText.setCustomFont(activity, "primary.ttf");
        scoreText.setTextColor(getResources().getColor(R.color.orangeLight));
        scoreText.setTextSize(16 * textScale);
    }

    private void setHiddenStyle(CustomFontTextView scoreText) {
        try{
            // Hides a score only when the cell holds a number; a cell whose text does not parse as
            // an integer, such as a message, is left as it is.
            Integer.valueOf((String)scoreText.getText());
        }catch (Exception e){
            return;
        }
        scoreText.setText(getResources().getString(R.string.hidden));
        scoreText.setCustomFont(activity, "primary.ttf");
        scoreText.setTextColor(getResources().getColor(R.color.gray));
        scoreText.setTextSize(16 * textScale);
    }

    private void setExpiredGame(CustomFontTextView scoreText) {
        scoreText.setText(getResources().getString(R.string.gamescore_expired));
        scoreText.setCustomFont(activity, "primary.ttf");
        scoreText.setTextColor(getResources().getColor(R.color.orangeLight));
        scoreText.setTextSize(16 * textScale);
    }

    private void setResignedGame(CustomFontTextView scoreText) {
        scoreText.setText(getResources().getString(R.string.gamescore_resigned));
        scoreText.setCustomFont(activity, "primary.ttf");
        scoreText.setTextColor(getResources().getColor(R.color.orangeLight));
        scoreText.setTextSize(16 * textScale);
    }

    private void setRejectedGame(CustomFontTextView scoreText) {
        scoreText.setText(getResources().getString(R.string.gamescore_rejected));
        scoreText.setCustomFont(activity, "primary.ttf");
        scoreText.setTextColor(getResources().getColor(R.color.orangeLight));
        scoreText.setTextSize(16 * textScale);
    }

    private void setScoreText(CustomFontTextView scoreText, int score) {
        // A score of -1 means no score yet and leaves the cell untouched, so earlier text or a
        // status message survives.
        if(score!=-1) {
            scoreText.setText(String.valueOf(score));
            scoreText.setCustomFont(activity, "primary.ttf");
            scoreText.setTextColor(getResources().getColor(R.color.grayDarker));
            scoreText.setTextSize(24 * textScale);
        }
    }

    private void resizeView(final View view, final int baseHeight, final int baseWidth) {
        // Deferred with post, so the sizes are read on a later pass of the message queue rather
        // than during the call. The minimum size is scaled by the base-to-current ratio on the
        // axis with the larger gap. Example: a 40 by 40 token beside a 60-pixel score cell takes
        // the height branch, gets factor 1.5 and a 60 by 60 minimum. A zero size on the chosen
        // axis stops the resize.
        view.post(new Runnable() {
            @Override
            public void run() {
                int nodeWidth;
                int nodeHeight;
                nodeWidth = view.getWidth();
                nodeHeight = view.getHeight();
                float newSize;
                if(baseWidth-nodeWidth>baseHeight-nodeHeight){
                    if(nodeWidth==0) return;
                    newSize = (float) baseWidth/nodeWidth;
                }else{
                    if(nodeHeight==0) return;
                    newSize = (float) baseHeight/nodeHeight;
                }
                view.setMinimumWidth((int) (nodeWidth * newSize));
                view.setMinimumHeight((int) (nodeHeight * newSize));
            }
        });

    }
}
