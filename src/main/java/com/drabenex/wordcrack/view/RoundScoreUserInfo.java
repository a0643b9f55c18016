/*
 * Shows one round's result for two players side by side (avatar, name, word count and points) and
 * counts the points up from zero on demand. showRound fills the views and stores each side's
 * points in turnPoints. It places the local user on index 0 or 1 according to the game's player
 * number. animatePoints must come after it, because it reads turnPoints and animates only labels
 * that hold a number, such as the "0" showRound writes. onMeasure caps both name widths to the
 * space left beside the avatars.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.gamescommon.login.datasource.LoginDataSource;
import com.drabenex.gamescommon.view.AvatarView;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.tools.widget.UsernameCustomFontTextView;
import com.drabenex.wordcrack.WordCrackConstants;
import com.drabenex.wordcrack.dto.MixUserDTO;
import com.drabenex.wordcrack.utils.MetricsHelper;
import com.drabenex.wordcrack.analytics.tracking.AnalyticsEvent;
import com.drabenex.wordcrack.model.Game;
import com.drabenex.wordcrack.model.Round;

public class RoundScoreUserInfo extends RelativeLayout {

    // CONSTANTS -----------------------------------------------------------------------------------

    private final int firstPlayerIndex = 0;
    private final int secondPlayerIndex = 1;

    /**
     * Milliseconds between count-up steps when the whole count fits under countdownTimerMaxMillis;
     * with more points the step shrinks so the count still ends within 2500 ms.
     */
    private final int amountToIncrementPointsFirstly = 50;
    private final int countdownTimerMaxMillis = 2500;

    // VIEWS ---------------------------------------------------------------------------------------

    private UsernameCustomFontTextView[] playerUsernames;
    private CustomFontTextView[] playerWords;
    private CustomFontTextView[] playerPoints;
    private AvatarView[] playerAvatars;

    // VARIABLES -----------------------------------------------------------------------------------

    private long[] turnPoints = new long[]{0,0};
    /**
     * Last max width given to the names, -1 until the first measure; onMeasure compares against it
     * so it re-measures only when the width changes.
     */
    private int usernamesMaxWidth = -1;
    private int roundNumber;

    // CONSTRUCTORS --------------------------------------------------------------------------------

    public RoundScoreUserInfo(Context context) {
        super(context);
        initViews();
    }

    public RoundScoreUserInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoundScoreUserInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    // OPERATIONS ----------------------------------------------------------------------------------

    private void initViews() {
        // Inflates into this layout, so the ids below are found among this view's own children;
        // every later method depends on these four arrays being filled here.
        inflate(getContext(), R.layout.round_score_user_info, this);

        playerAvatars = new AvatarView[2];
        playerAvatars[firstPlayerIndex] = (AvatarView) findViewById(R.id.round_score_player_one);
        playerAvatars[secondPlayerIndex] = (AvatarView) findViewById(R.id.round_score_player_two);

        playerUsernames = new UsernameCustomFontTextView[2];
        playerUsernames[firstPlayerIndex] = (UsernameCustomFontTextView)findViewById(R.id.round_score_player_one_username);
        playerUsernames[secondPlayerIndex] = (UsernameCustomFontTextView)findViewById(R.id.round_score_player_two_username);

        playerPoints = new CustomFontTextView[2];
        playerPoints[firstPlayerIndex] = (CustomFontTextView)findViewById(R.id.round_score_player_one_points);
        playerPoints[secondPlayerIndex] = (CustomFontTextView)findViewById(R.id.round_score_player_two_points);

        playerWords = new CustomFontTextView[2];
        playerWords[firstPlayerIndex] = (CustomFontTextView)findViewById(R.id.round_score_player_one_words);
        playerWords[secondPlayerIndex] = (CustomFontTextView)findViewById(R.id.round_score_player_two_words);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Widths measured in this pass, so a size change is seen at once.
        int totalWidth = getMeasuredWidth();
        // Takes twice the second avatar's width, treating both avatars as the same size.
        int avatarsWidth = 2 * playerAvatars[secondPlayerIndex].getMeasuredWidth();
        int avatarsUsernameMinSpace = MetricsHelper.dipsToPixelsInt(5);
        // Each name gets half of what the avatars leave, minus a 5 dp gap. Example: 720 px wide,
        // avatars 100 px each, gap 10 px at 2x density: (720 - 200) / 2 - 10 = 250 px.
        int finalWidth = (totalWidth - avatarsWidth) / 2 - avatarsUsernameMinSpace;

        // Only a positive, changed width triggers the second super.onMeasure, so the new max
        // widths are measured in this pass and later passes with the same width skip the extra
        // work.
        if (finalWidth > 0 && finalWidth != usernamesMaxWidth) {
            usernamesMaxWidth = finalWidth;
            playerUsernames[secondPlayerIndex].setMaxWidth(finalWidth);
            playerUsernames[firstPlayerIndex].setMaxWidth(finalWidth);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void showRound(Game game, Round round, LoginDataSource loginDataSource, View.OnClickListener onClickPlayerOne, View.OnClickListener onClickPlayerTwo) {
        // Player number 1 puts the local user in the first slot (index 0); any other value puts
        // them in the second, and the opponent takes the other slot.
        int myPlayerIndex = game.getPlayerNumber() == 1 ? firstPlayerIndex : secondPlayerIndex;
        int opponentPlayerIndex = game.getPlayerNumber() == 1 ? secondPlayerIndex : firstPlayerIndex;

        // Games with this id are only partially loaded and have no opponent data
        boolean is_complete_game_loaded = true;
        if (game.getId() == WordCrackConstants.GAME_ID_PRACTICE){
            is_complete_game_loaded = false;
        }

        if (!is_complete_game_loaded){
            playerAvatars[opponentPlayerIndex].setVisibility(View.INVISIBLE);
        }
        else {
            playerAvatars[opponentPlayerIndex].setUser(game.getOpponent());
            playerAvatars[opponentPlayerIndex].setVisibility(View.VISIBLE);
        }

        // Builds the local user's DTO from the login data so the avatar gets the same kind of
        // fields as an opponent's.
        MixUserDTO me = new MixUserDTO();
        me.setId(loginDataSource.getUserId());
        me.setUsername(loginDataSource.getUsername());
        me.setFb_show_name(loginDataSource.isFbShowName());
        me.setFacebook_name(loginDataSource.getFacebookName());
        me.setFb_show_picture(loginDataSource.isFbShowPicture());
        me.setFacebook_id(loginDataSource.getFacebookId());

        playerAvatars[myPlayerIndex].setUser(me);
        playerAvatars[myPlayerIndex].setVisibility(View.VISIBLE);

        // The Facebook name is shown only when there is a Facebook id, a Facebook name and the
        // show-name flag; otherwise the username is shown in lower case.
        String meUsername = TextUtils.isEmpty(loginDataSource.getFacebookId()) || TextUtils.isEmpty(loginDataSource.getFacebookName()) || !loginDataSource.isFbShowName() ? loginDataSource.getUsername().toLowerCase() : loginDataSource.getFacebookName();
        playerUsernames[myPlayerIndex].setUsername(meUsername);
        if (!is_complete_game_loaded){
            playerUsernames[opponentPlayerIndex].setVisibility(View.INVISIBLE);
        }
        else if (game.getOpponent().getFb_show_name() && !TextUtils.isEmpty(game.getOpponent().getFacebook_name())) {
            playerUsernames[opponentPlayerIndex].setUsername(game.getOpponent().getFacebook_name());
        }
        else {
            if(game.getOpponent().getId() == 0){
                playerUsernames[opponentPlayerIndex].setUsername(getContext().getString(R.string.button_random_opponent));
            }
            else {
                playerUsernames[opponentPlayerIndex].setUsername(game.getOpponent().getUsername());
            }
        }

        // A side that has played gets its points stored and its label set to "0" as the count-up
        // start; a side that has not stores 0 and shows the next-up text instead of a count.
        turnPoints[myPlayerIndex] = round.getMyTurn() != null ? round.getMyTurn().getPoints() : 0;
        playerPoints[myPlayerIndex].setText(round.getMyTurn() != null ? "0" : getContext().getResources().getString(R.string.next_up));

        // In a practice game the opponent's points stay at 0 and the label is hidden.
        if (!is_complete_game_loaded){
            turnPoints[opponentPlayerIndex] = 0;
            playerPoints[opponentPlayerIndex].setVisibility(View.INVISIBLE);
        }
        else{
            turnPoints[opponentPlayerIndex] = round.getOpponentTurn() != null ? round.getOpponentTurn().getPoints() : 0;
            playerPoints[opponentPlayerIndex].setText(round.getOpponentTurn() != null ? "0" : getContext().getResources().getString(R.string.next_up));
        }

        playerWords[myPlayerIndex].setText(round == null ? "" : describeWords(round.getMyTurn()));

        if (is_complete_game_loaded) {
            playerWords[opponentPlayerIndex].setText(round == null ? "" : describeWords(round.getOpponentTurn()));
        }
        // The first listener goes to the local user's avatar and the second to the opponent's,
        // whichever slot each occupies.
        playerAvatars[myPlayerIndex].setOnClickListener(onClickPlayerOne);
        playerAvatars[opponentPlayerIndex].setOnClickListener(onClickPlayerTwo);

    }

    /**
     * Returns "" when there is no turn or it has neither words nor date, the zero plural when
     * words are missing or empty, and otherwise the plural for the number of comma-separated
     * words. Example: "CAT,DOG,BIRD" gives 3; split drops trailing empty entries, so "CAT,DOG,"
     * gives 2.
     */
    private String describeWords(Round.RoundDetails roundDetails) {
        String words;
        if(roundDetails == null || (roundDetails.getWords() == null && roundDetails.getDate() == null)){
            words = "";
        } else {
            if(roundDetails.getWords() == null || roundDetails.getWords().length() == 0){
                words = getResources().getQuantityString(R.plurals.word_ammount, 0, 0);
            } else {
                int ammount = roundDetails.getWords().split(",").length;
                words = getResources().getQuantityString(R.plurals.word_ammount, ammount, ammount);
            }
        }
        return words;
    }

    /**
     * Logs the stored round number when an event is given; a null event does nothing.
     */
    public void startTurn(final AnalyticsEvent analyticsEvent) {
        if(analyticsEvent != null) {
            analyticsEvent.logRound(roundNumber);
        }
    }

    /**
     * Each side runs in its own try, so a label that cannot be parsed on one side does not stop
     * the other side's count-up.
     */
    public void animatePoints(final AnalyticsEvent analyticsEvent) {
        try {
            animateCounter(playerPoints[firstPlayerIndex], turnPoints[firstPlayerIndex], analyticsEvent);
        } catch (Exception e){}
        try {
            animateCounter(playerPoints[secondPlayerIndex], turnPoints[secondPlayerIndex], analyticsEvent);
        } catch (Exception e){}

    }

    private void animateCounter(final TextView tvBox, final long finalNumber, final AnalyticsEvent analyticsEvent) {

        // Throws when the label does not hold a number; the caller ignores it and skips the animation
        Long.valueOf((String) tvBox.getText());

        long timeToWaitBetweenPointsToUse;
        // Chooses the step: 50 ms per point when the count fits in 2500 ms, else 2500 / points, at
        // least 1 ms. Example: 30 points gives 50 ms steps over 1500 ms; 100 points gives 25 ms
        // steps over 2500 ms; 5000 points gives 1 ms steps.
        if (amountToIncrementPointsFirstly * finalNumber > countdownTimerMaxMillis) {
            timeToWaitBetweenPointsToUse = Math.max(1L, countdownTimerMaxMillis / finalNumber);
        } else {
            timeToWaitBetweenPointsToUse = amountToIncrementPointsFirstly;
        }
        // Total duration is capped at 2500 ms; for 0 points it is 0, and onFinish just writes "0".
        final long timeToWaitToUse = Math.min(countdownTimerMaxMillis, timeToWaitBetweenPointsToUse * finalNumber);
        new CountDownTimer(timeToWaitToUse, timeToWaitBetweenPointsToUse) {

            long total = timeToWaitToUse;

            public void onTick(long leftTimeInMilliseconds) {
                // Shows the share of finalNumber that matches the elapsed time: at 1250 ms of 2500
                // with 100 points the label reads 50.
                long timeLeft = total - leftTimeInMilliseconds;
                long number = timeLeft * finalNumber / total;
                tvBox.setText(String.valueOf(number));
                analyticsEvent.track(AnalyticsEvent.POINTS_TICK);
            }

            public void onFinish() {
                // Writes the exact total at the end, since the tick arithmetic truncates and the
                // last tick can fall short of it.
                tvBox.setText(String.valueOf(finalNumber));
            }
        }.start();
    }

}
