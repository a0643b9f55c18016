/*
 * Section that shows wins against losses in an animated progress bar under a title; showScore
 * switches the section to the won and lost display and redraws only when the numbers change. The
 * last drawn values are kept so that repeated calls with the same score do not restart the
 * animation. The views are bound by a subclass after inflation.
 */
package com.drabenex.gamescommon.profile.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.tools.widget.ProfileProgressBar;

public class ProfileVersusView extends RelativeLayout {

    protected TextView sectionTitle;

    protected ProfileProgressBar progressBar;

    protected View progressContainer;

    protected TextView totalValue;

    protected TextView youWonText;

    protected TextView youLostText;

    protected TextView totalText;

    private int wins;
    private int losses;

    /**
     * Starts true so the first showScore draws even for 0 and 0, which equal the fields' default
     * values.
     */
    private boolean needsUpdate = true;

    public ProfileVersusView(Context context) {
        super(context);
    }

    public ProfileVersusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileVersusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Paint scores values.
     */
    public void showScore(int wins, int lost) {
        totalText.setVisibility(View.GONE);
        youWonText.setVisibility(View.VISIBLE);
        youLostText.setVisibility(View.VISIBLE);
        totalValue.setVisibility(View.GONE);
        // Example: showScore(5, 3) twice in a row animates once; a following showScore(5, 4)
        // redraws.
        if (needsUpdate || this.wins != wins || this.losses != lost) {
            // A running animation is cancelled so the new values start a fresh one.
            if (progressBar.isAnimating()) {
                progressBar.cancelAnimation();
            }
            needsUpdate = false;
            this.wins = wins;
            this.losses = lost;
            this.setVisibility(View.VISIBLE);

            Resources resources = getContext().getResources();
            // The container's description gives both totals for accessibility, e.g. wins 5 and
            // losses 3 give the you_won text, 5, the you_lost text and 3.
            progressContainer.setContentDescription(resources.getString(R.string.you_won) + " " + wins + ". " + resources.getString(R.string.you_lost) + " " + lost);

            progressBar.setWins(wins);
            progressBar.setLoses(lost);
            progressBar.animateProgress();
        }
    }

    /**
     * Set header background resource
     */
    public void setSectionBackground(final int backgroundResId) {
        this.sectionTitle.setBackgroundResource(backgroundResId);
    }

    /**
     * Set header text resource
     */
    public void setSectionText(final int textResId) {
        this.sectionTitle.setText(getContext().getString(textResId));
    }

}
