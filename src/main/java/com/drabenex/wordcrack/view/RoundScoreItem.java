/*
 * One row of a round's score table: the word found and each player's points for it. A player's
 * score area is shown only for a positive score. The index is a caller-set tag stored alongside
 * the row, with no effect on display.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;

public class RoundScoreItem extends RelativeLayout {

    private CustomFontTextView playerOneScoreView;
    private CustomFontTextView playerTwoScoreView;
    private CustomFontTextView wordView;
    private LinearLayout playerOneLayout;
    private LinearLayout playerTwoLayout;
    private int index;

    public RoundScoreItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public RoundScoreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoundScoreItem(Context context) {
        super(context);
        initViews();
    }  
    
    /**
     * Public and run by every constructor; calling it again would inflate the layout a second time
     * into this view.
     */
    public void initViews() {
        inflate(getContext(), R.layout.round_score_item_layout, this);

        playerOneScoreView = (CustomFontTextView) findViewById(R.id.round_score_item_player_one_score);
        playerTwoScoreView = (CustomFontTextView) findViewById(R.id.round_score_item_player_two_score);
        wordView = (CustomFontTextView) findViewById(R.id.round_score_item_word);
        playerOneLayout = (LinearLayout) findViewById(R.id.round_score_item_player_one_layout);
        playerTwoLayout = (LinearLayout) findViewById(R.id.round_score_item_player_two_layout);
    }

    public void setPlayerOneScore(int playerOneScore) {
        // Zero or a negative score hides the area with INVISIBLE, which keeps its space so the
        // columns stay aligned; the old text is left in place.
        if (playerOneScore > 0) {
            playerOneScoreView.setText(Integer.toString(playerOneScore));
            playerOneLayout.setVisibility(View.VISIBLE);
        } else {
            playerOneLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setPlayerTwoScore(int playerTwoScore) {
        // Same rule as player one: only a positive score is written and shown.
        if (playerTwoScore > 0) {
            playerTwoScoreView.setText(Integer.toString(playerTwoScore));
            playerTwoLayout.setVisibility(View.VISIBLE);
        } else {
            playerTwoLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setWord(String word) {
        wordView.setText(word);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
