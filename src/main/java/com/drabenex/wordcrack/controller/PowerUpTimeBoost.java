/*
 * Gives extra countdown time while running: each played word whose path crosses a randomly chosen
 * tile adds TIME_TO_ADD to the shared countdown timer. start picks the tile, disables the button
 * and fires an animation bound to that tile. tick finishes the power once its remaining duration
 * reaches zero or below, and finish stops that animation. wordPlayed acts only in the RUNNING
 * state. restore repeats the tile pick and animation after a saved game is loaded.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.controller.animation.AnimationTimeBoost;
import com.drabenex.wordcrack.view.GamePowerUpView;

import java.util.Random;

/**
 * Time boost power up model.
 * 
 * Once fired it adds a TIME_TO_ADD amount of time to the running
 * timer when the player plays a word which passes through a special
 * tile. 
 */
public class PowerUpTimeBoost extends PowerUp {
    
    /**
     * Amount passed to the countdown timer's add on each hit; it is in the same units as the power
     * up durations in PowerUpsController.
     */
    private static final long TIME_TO_ADD = 2000;
    
    private int specialTile;
    private AnimationTimeBoost anim;
    
    public PowerUpTimeBoost(PowerUpsController controller) {
        super(controller);
        this.setName(PowerUp.PowerUpName.TIME_BOOST);
    }
    
    protected long totalDuration() {
        return PowerUpsController.getPowerupsduration().get(this.getName());
    }

    @Override
    public void start() {
        super.start();

        
        // Pick a special tile
        Random r = new Random();
        // nextInt(16) yields 0..15, so the tile index is 1..16 inclusive; it is compared against
        // the entries of a played word's path.
        this.specialTile = r.nextInt(16) + 1;
        
        this.buttonInfo.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_DISABLED);
        
        // Start power animation
        this.anim = new AnimationTimeBoost(this.specialTile);
        this.controller.getAnimationsController().fire(anim);

    }

    @Override
    public void tick(){
        super.tick();
        
        if (this.getState() == PowerUp.PowerUpState.RUNNING && this.getDurationRemaning() <= 0) {
            this.finish();
        }
        
    }
    
    @Override
    public void finish() {
        super.finish();
        
        // Stop the power animation
        this.controller.getAnimationsController().stop(this.anim);
        this.anim = null;
    }
    
    @Override
    public void wordPlayed(BoardWord word) {
        if (this.getState() == PowerUp.PowerUpState.RUNNING) {
            for (Integer p: word.getPath()) {
                // p is unboxed, so this compares tile indexes by value; each occurrence of the
                // tile in the path adds time and updates the animation once.
                if (p == this.specialTile) {
                    this.controller.getCountDownTimer().add(TIME_TO_ADD);
                    this.controller.getAnimationsController().update(anim);
                }
            }
        }
    }
    
    @Override
    public void restore() {
        super.restore();
        
        if (this.getState() == PowerUpState.RUNNING ||
                this.getState() == PowerUpState.PAUSED) {
            
            Random r = new Random();
            // This class adds nothing to the saved string, so a restored running or paused boost
            // gets a fresh random tile instead of the one it had before saving.
            this.specialTile = r.nextInt(16) + 1;
            
            this.buttonInfo.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_DISABLED);
            
            this.anim = new AnimationTimeBoost(this.specialTile);
            this.controller.getAnimationsController().fire(this.anim);
        }
    }
    
}
