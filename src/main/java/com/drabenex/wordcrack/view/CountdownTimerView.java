/*
 * Shows the in-game clock text and icon and animates them in response to two observed sources.
 * Notifications from AnimationsController about a time-boost animation make the text blink.
 * GameController time states start a rocking icon and, in the final seconds, a red pulsing text.
 * setTime only redraws the formatted text, while the animations change colour and alpha on top of
 * it. The blink and the time-state animations share the lastTenSeconds flag, which decides whether
 * the text returns to red or to white after a blink.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.controller.GameController;
import com.drabenex.wordcrack.controller.animation.AnimationTimeBoost;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.utils.StringUtils;

import java.util.Observable;
import java.util.Observer;

public class CountdownTimerView extends RelativeLayout implements Observer {

    private CustomFontTextView timerText;
    private ImageView timerImage;
    private AlphaAnimation blinkAnimation;
    private RotateAnimation rotateAnimation;
    private Handler handler;
    /**
     * Becomes true after the first RUNNING time-boost notification; any other state sets it back
     * to false.
     */
    private boolean running;
    /**
     * Set once a last-ten-seconds state arrives, so a finished blink leaves the text red instead
     * of white.
     */
    private boolean lastTenSeconds;

    public CountdownTimerView(Context context) {
        super(context);
        initView();
    }

    public CountdownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountdownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.countdown_timer_layout, this);

        timerText = (CustomFontTextView) findViewById(R.id.countdown_timer_text);
        timerImage = (ImageView) findViewById(R.id.countdown_timer_image);
        running = false;
        // The handler is created here, so posted work runs on the thread that built the view.
        handler = new Handler();

        // Fades the text from opaque to clear in 200 ms. Three repeats in reverse mode give four
        // passes, about 800 ms in all, and the text ends at full alpha.
        blinkAnimation = new AlphaAnimation(1, 0);
        blinkAnimation.setDuration(200);
        blinkAnimation.setInterpolator(new LinearInterpolator());
        blinkAnimation.setRepeatCount(3);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                timerText.setTextColor(getContext().getResources().getColor(R.color.purpleLight));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(lastTenSeconds){
                    timerText.setTextColor(getContext().getResources().getColor(R.color.red));
                } else {
                    timerText.setTextColor(getContext().getResources().getColor(R.color.white));
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Rocks the icon between -15 and 15 degrees about its centre, 200 ms per swing.
        // applyTimerState sets the repeat count before each start.
        rotateAnimation = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setDuration(200);
    }


    public void setTime(long miliseconds) {
        timerText.setText(StringUtils.formatTimeInGame(miliseconds));
        timerText.invalidate();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The first RUNNING notice only arms the flag. Each later RUNNING notice while the flag is
        // armed posts a blink, and any non-RUNNING state disarms it. So a boost reported RUNNING
        // twice blinks once.
        if ((observable instanceof AnimationsController) && data != null && data instanceof AnimationTimeBoost) {
            if (((AnimationTimeBoost) data).getState() == com.drabenex.wordcrack.controller.animation.Animation.State.RUNNING) {
                if (!running) {
                    running = true;
                    return;
                } else {
                    // Posting through the handler starts the blink on the handler's thread rather
                    // than on the notifying thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            timerText.startAnimation(blinkAnimation);
                        }
                    });
                }
            } else {
                running = false;
            }
        }
        if ((observable instanceof GameController) && data instanceof GameController.GameControllerTimeState) {
            applyTimerState((GameController.GameControllerTimeState) data);
        }
    }

    private void applyTimerState(GameController.GameControllerTimeState timerState) {
        // This is the alpha target for the red pulse; 0 fades the text fully out on each pass.
        final float redPercentage = 0;
        switch (timerState) {
            case FINISH:
                // Stops the icon rocking and resets the text to white.
                rotateAnimation.cancel();
                timerText.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case LAST_TEN_SECONDS:
            case RESUME_AT_LAST_TEN_SECONDS:
                lastTenSeconds = true;
                // A repeat count of 50 rocks the icon 51 times in all, compared with 3 times for
                // LAST_MINUTE.
                rotateAnimation.setRepeatCount(50);
                timerImage.startAnimation(rotateAnimation);

                Animation redAnimation = new AlphaAnimation(1, redPercentage);
                redAnimation.setRepeatMode(Animation.REVERSE);
                redAnimation.setInterpolator(new AccelerateInterpolator());
                redAnimation.setDuration(300);
                redAnimation.setRepeatCount(50);
                redAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        timerText.setTextColor(getContext().getResources().getColor(R.color.red));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Each repeat cuts the duration by 15 percent, so the pulse speeds up: 300
                        // ms, then 255 ms, then 216 ms, because the long cast truncates 216.75.
                        animation.setDuration((long) (animation.getDuration() - animation.getDuration() * 0.15));
                    }
                });

                timerText.startAnimation(redAnimation);
                break;
            case LAST_MINUTE:
                // Only rocks the icon briefly and leaves the text colour alone. Falling into the
                // empty default afterwards has no effect.
                rotateAnimation.setRepeatCount(2);
                timerImage.startAnimation(rotateAnimation);

            default:
        }
    }

    public interface CountdownTimerListener {
        void onStarted();

        void onTick(long millisUntilFinished);

        void onFinished();

        void onCancelled();
    }

    /**
     * Round flow callbacks from the game controller: each clock tick with the time to show, the
     * clock running out, a resign and an ended round.
     */
    public interface GameFlowCallback {
        void onTickCallback(long millisLeft);

        void onCountDownFinish();

        void onResign();

        void onEndRound();
    }
}
