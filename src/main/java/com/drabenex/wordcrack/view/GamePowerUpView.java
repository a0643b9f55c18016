/*
 * Holds three power-up buttons and keeps them in step with the game events it observes.
 * Construction inflates the layout, places the left, middle and right buttons at indices 0 to 2,
 * and gives each one the shared click handler and its badge text view. addPowerUp assigns a
 * power-up to the button at its position. update then bounces the enabled buttons in turn on an
 * AnimationUsePowerUps event, and on a PowerUpButtonInfo enables or disables a button and shows or
 * hides its count badge. Taps are passed on to the listener set through setPowerUpsListener.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.drabenex.R;
import com.drabenex.tools.widget.CustomFontTextView;
import com.drabenex.wordcrack.controller.PowerUp;
import com.drabenex.wordcrack.controller.animation.AnimationUsePowerUps;
import com.drabenex.wordcrack.game.GameFragment;
import com.drabenex.wordcrack.view.game.PowerUpImageButton;
import com.drabenex.wordcrack.view.game.PowerUpButtonInfo;

import java.util.Observable;
import java.util.Observer;

public class GamePowerUpView extends RelativeLayout implements Observer {

    /**
     * Receives the info of the button that was tapped.
     */
    public interface IPowerUpsListener {
        public void onPowerUpTouched(PowerUpButtonInfo powerUp);
    }

    private PowerUpImageButton[] powerUp;
    /**
     * Must be set before any button can be tapped, because the click handler calls it without a
     * check.
     */
    private IPowerUpsListener listener;

    // positions are 1-based; the button array is indexed by value - 1
    public enum PowerUpPosition {
        /**
         * MIX has value 0, which gives no index in the three-button array; only the other three
         * positions are used for indexing.
         */
        POWER_UP_MIX(0), POWER_UP_POSITION_LEFT(1), POWER_UP_POSITION_MIDDLE(2), POWER_UP_POSITION_RIGHT(3);

        private int value;

        PowerUpPosition(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public void setPowerUpsListener(IPowerUpsListener listener) {
        this.listener = listener;
    }

    /**
     * One handler serves all three buttons and reads the tapped button's own info, so the listener
     * learns which power-up was used.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            PowerUpImageButton button = (PowerUpImageButton) v;
            listener.onPowerUpTouched(button.getInfo());
        }
    };

    public enum PowerUpButtonState {
        POWER_UP_STATE_NORMAL, POWER_UP_STATE_DISABLED, POWER_UP_STATE_ANIMATED
    }

    public GamePowerUpView(Context context) {
        super(context);
        initViews(context);
    }

    public GamePowerUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GamePowerUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(getContext(), R.layout.game_power_up_layout, this);
        // One slot each for left, middle and right.
        powerUp = new PowerUpImageButton[3];

        powerUp[PowerUpPosition.POWER_UP_POSITION_LEFT.getValue() - 1] =
                (PowerUpImageButton) findViewById(R.id.game_power_up_left);

        powerUp[PowerUpPosition.POWER_UP_POSITION_MIDDLE.getValue() - 1] =
                (PowerUpImageButton) findViewById(R.id.game_power_up_center);

        powerUp[PowerUpPosition.POWER_UP_POSITION_RIGHT.getValue() - 1] =
                (PowerUpImageButton) findViewById(R.id.game_power_up_right);

        for (int i = 0; i < 3; i++) {
            powerUp[i].setOnClickListener(clickListener);
        }
        powerUp[PowerUpPosition.POWER_UP_POSITION_LEFT.getValue() - 1].setBadger((CustomFontTextView) findViewById(R.id.game_power_up_left_badger));
        powerUp[PowerUpPosition.POWER_UP_POSITION_MIDDLE.getValue() - 1].setBadger((CustomFontTextView) findViewById(R.id.game_power_up_center_badger));
        powerUp[PowerUpPosition.POWER_UP_POSITION_RIGHT.getValue() - 1].setBadger((CustomFontTextView) findViewById(R.id.game_power_up_right_badger));


    }

    /**
     * The info must carry a left, middle or right position; for example, POWER_UP_POSITION_RIGHT
     * has value 3 and goes to index 2. The accessibility description comes from the power-up
     * name's description resource.
     */
    public void addPowerUp(PowerUpButtonInfo info, GameFragment game) {
        int position = info.getPosition().getValue();
        powerUp[position - 1].setPowerUp(info, game);
        powerUp[position - 1].setContentDescription(getContext().getString(info.getName().getDescriptionResource()));
    }

    @Override
    public void update(Observable observable, Object data) {
        // A reset event is not a PowerUpButtonInfo, so after the animation the rest of this method does
        // nothing.
        if (data instanceof AnimationUsePowerUps) {
            animateAvailable();
        }

        if (data != null && data instanceof PowerUpButtonInfo) {
            PowerUpButtonInfo info = (PowerUpButtonInfo) data;
            // Events for the mix power-up change no button here.
            if (info.getName() == PowerUp.PowerUpName.MIX) {
                return;
            }

            // resolve the position from the button showing the same power-up type
            if(info.getPosition() == null) {
                // The first button whose assigned power-up has the same name supplies the
                // position; buttons with no power-up yet are skipped.
                for(PowerUpImageButton view : powerUp) {
                    if(view.getInfo() != null && view.getInfo().getName() == info.getName()) {
                        info.setPosition(view.getInfo().getPosition());
                        break;
                    }
                }
            }

            // Only NORMAL and DISABLED change the button. ANIMATED and a null state leave its
            // enabled flag as it was.
            if (info.getState() != null) {
                switch (info.getState()) {
                    case POWER_UP_STATE_NORMAL:
                        powerUp[info.getPosition().getValue() - 1].setEnabled(true);
                        break;
                    case POWER_UP_STATE_DISABLED:
                        powerUp[info.getPosition().getValue() - 1].setEnabled(false);
                        break;
                }
            }

            // The badge shows only for counts of two or more. A count of 3 shows "3", while 1 or 0
            // hides the badge, and GONE also frees its space.
            if (info.getBadgerNumber() > 1) {
                powerUp[info.getPosition().getValue() - 1].getBadger().setText(String.valueOf(info.getBadgerNumber()));
                powerUp[info.getPosition().getValue() - 1].getBadger().setVisibility(VISIBLE);
            }
            else {
                powerUp[info.getPosition().getValue() - 1].getBadger().setVisibility(GONE);
            }

        }
    }

    public PowerUpImageButton[] getPowerUpImageButtons() {
        return powerUp;
    }

    /**
     * Bounces each button whose power-up is in the normal state, one after another, 250 ms apart,
     * with the first starting at once. Skipped buttons take no slot, so if only left and right are
     * normal, they start at 0 and 250 ms.
     */
    private void animateAvailable() {

        long delay = 0;
        final long step = 250;

        for (int i = 0; i < powerUp.length; i++) {
            final int currentIndex = i;
            if(powerUp[currentIndex].getInfo() == null) {
                continue;
            }
            if(powerUp[currentIndex].getInfo().getState() == PowerUpButtonState.POWER_UP_STATE_NORMAL) {
              final PowerUpImageButton button = powerUp[currentIndex];
                button.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Lifts the button by 5% of its height, read when the runnable runs rather
                        // than when it is posted; an 80-pixel button moves 4 pixels.
                        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, (float) -(button.getHeight() * 0.05));
                        anim.setDuration(step);
                        anim.setInterpolator(new BounceInterpolator());
                        button.startAnimation(anim);
                    }
                }, delay);

                delay += step;
            }
        }
    }
}
