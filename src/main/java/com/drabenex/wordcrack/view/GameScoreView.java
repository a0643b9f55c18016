/*
 * Shows the current score with a fire explosion overlay, driven as an Observer. Updates from
 * AnimationsController carrying an AnimationFire set the running flag. Updates from
 * BoardController carrying a VALID word result copy the controller's current score and post a text
 * refresh, which also plays the explosion while running is true. Each explosion hides itself after
 * the sum of its frame durations.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.controller.animation.Animation;
import com.drabenex.wordcrack.controller.animation.AnimationFire;
import com.drabenex.wordcrack.controller.animation.AnimationsController;

import java.util.Observable;
import java.util.Observer;

public class GameScoreView extends RelativeLayout implements Observer {

    private CustomFontTextView scoreText;
    private ImageView fireExplosion;
    private AnimationDrawable fireAnimation;
    private int score;
    private Handler handler;
    private RelativeLayout.LayoutParams layoutParams;
    private boolean running;
    /**
     * Kept as one instance so showExplosion can cancel a pending hide before scheduling a new one.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideExplosion();
        }
    };

    public GameScoreView(Context context) {
        super(context);
        init();
    }

    public GameScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(this.getContext(), R.layout.game_score_layout, this);
        // The Handler binds to the looper of the constructing thread, so posted refreshes run
        // there whichever thread calls update.
        handler = new Handler();
        score = 0;
        this.fireExplosion = (ImageView) findViewById(R.id.game_score_fire_explosion);
        // The layout must give the explosion image an AnimationDrawable background, or this cast
        // throws.
        this.fireAnimation = (AnimationDrawable) fireExplosion.getBackground();
        this.scoreText = (CustomFontTextView) findViewById(R.id.game_score_text);
        this.scoreText.setText(String.valueOf(score));
        running = false;
        this.layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(ALIGN_PARENT_TOP);
        this.layoutParams.addRule(ALIGN_PARENT_RIGHT);
    }

    public void showExplosion() {
                // Restarts the animation from its first frame. A new valid word during an
                // explosion cancels the old hide and waits a full duration again.
                fireExplosion.setVisibility(View.VISIBLE);
                fireAnimation.setVisible(true, true);
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, getTotalDuration());
    }

    public void hideExplosion() {
        fireExplosion.setVisibility(View.GONE);
        fireAnimation.setVisible(false, true);
    }

    public int getScore() {
        return score;
    }

    public void stopAnimation() {
        // Clears fireAnimation, so after this call showExplosion, hideExplosion and
        // getTotalDuration must not be called on this view.
        handler.removeCallbacks(hideRunnable);
        fireAnimation.stop();
        fireAnimation = null;
    }

    public void setScore(int score) {
        this.score = score;
        this.scoreText.setText(String.valueOf(this.score));
    }

    @Override
    public void update(Observable observable, Object data) {
        if(observable instanceof AnimationsController) {
            if(data != null && data instanceof AnimationFire) {
                if(((AnimationFire)data).getState() == Animation.State.RUNNING) {
                    running = true;
                } else {
                    running = false;
                }
            }
        }
        if(data != null && data instanceof BoardController.CheckWordResult && observable instanceof BoardController) {
            if((BoardController.CheckWordResult)data == BoardController.CheckWordResult.VALID) {
                // score changes at once, so getScore returns the new value before the posted text
                // refresh runs.
                score = ((BoardController) observable).getCurrentScore();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scoreText.setText(String.valueOf(score));
                        if(running)
                            showExplosion();
                    }
                });
            }
        }
    }

    public int getTotalDuration() {
        // Example: ten frames of 50 ms each give 500 ms, the delay before hideRunnable runs.
        int duration = 0;
        for(int i = 0; i < fireAnimation.getNumberOfFrames(); i++) {
            duration += fireAnimation.getDuration(i);
        }
        return duration;
    }
}
