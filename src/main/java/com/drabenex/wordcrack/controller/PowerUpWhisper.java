/*
 * Shows an uppercase hint word, obtained from the board controller, in an animation for the
 * configured duration, and swaps in a new hint each time the player plays the current one. tick
 * starts the fade-out once the remaining time drops below the animation's fade time, then finishes
 * at zero. pause and resume store and put back the animation's state. save appends the hint word
 * and its path to the base save string, and loadSpecifics parses them back. restore then refires
 * the animation from the loaded hint, so loading must run before restore.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.controller.animation.Animation;
import com.drabenex.wordcrack.controller.animation.AnimationWhisper;
import com.drabenex.wordcrack.view.GamePowerUpView;

/**
 * Whisper power up model.
 * 
 * Displays a word hint which changes to another hint when it's 
 * played by the user.
 */
public class PowerUpWhisper extends PowerUp {

    private BoardWord hintWord;
    
    private static final String SAVE_WHISPER_WORD = "SAVE_WHISPER_WORD";
    private static final String SAVE_WHISPER_PATH = "SAVE_WHISPER_PATH";
    /**
     * Ensures the FINISHING state is pushed to the animation only once; it is reset in start and
     * restore but not when a new hint replaces the old one.
     */
    private boolean fadeOutFired;

    /**
     * Animation state captured by pause so that resume can put the animation back into it, such as
     * FINISHING when paused during the fade-out.
     */
    private com.drabenex.wordcrack.controller.animation.Animation.State previousState;
    
    private AnimationWhisper animation;    
    
    public PowerUpWhisper(PowerUpsController controller) {
        super(controller);
        this.setName(PowerUp.PowerUpName.WHISPER);
        
    }
    
    protected long totalDuration() {
        // Duration as configured in PowerUpsController
        return PowerUpsController.getPowerupsduration().get(this.getName());
    }
    
    @Override
    public void start(){
        super.start();
        
        this.hintWord = this.controller.getBoardController().getHintWord(false);
        
        this.buttonInfo.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_DISABLED);
        
        // Initializing animation
        this.animation = new AnimationWhisper(hintWord.getWord().toUpperCase());
        this.controller.getAnimationsController().fire(animation);
        
        this.fadeOutFired = false;
    }
    
    @Override
    public void tick() {
        super.tick();
        
        if (this.getState() == PowerUp.PowerUpState.RUNNING) {
            // If close to expire start the fade out animation
            if (this.getDurationRemaning() < AnimationWhisper.FADE_TIME && !this.fadeOutFired) {
                this.fadeOutFired = true;
                this.animation.setState(Animation.State.FINISHING);
                this.controller.getAnimationsController().update(animation);
                
            }
            
            if (this.getDurationRemaning() == 0) {
                this.finish();
            }
        }
        
    }
    
    @Override
    public void wordPlayed(BoardWord word) {
        super.wordPlayed(word);
        
        // The comparison ignores case because the hint is stored as given but shown uppercase;
        // non-matching words leave the hint unchanged.
        if (this.getState() == PowerUp.PowerUpState.RUNNING &&  hintWord.getWord().equalsIgnoreCase(word.getWord())) {
            this.hintWord = this.controller.getBoardController().getHintWord(false);
            
            // Initializing animation
            this.animation = new AnimationWhisper(hintWord.getWord().toUpperCase());
            this.controller.getAnimationsController().fire(animation);
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.controller.getAnimationsController().stop(animation);
        this.animation = null;
    }

    @Override
    public String save() {
        String res = null;
        
        if (hintWord == null) {
            res = super.save();
        } else {
            // Resulting layout is base#SAVE_WHISPER_WORD<word>#SAVE_WHISPER_PATH<tiles>; for
            // example, path [3, 7, 8] is written as SAVE_WHISPER_PATH3-7-8-, before the last
            // character is dropped.
            StringBuffer sb = new StringBuffer(super.save());
            
            sb.append("#");
            sb.append(SAVE_WHISPER_WORD);
            sb.append(hintWord.getWord());
            
            sb.append("#");
            sb.append(SAVE_WHISPER_PATH);
            for (Integer i: hintWord.getPath()) {
                sb.append(i.toString());
                sb.append("-");
            }
            
            // Removes the dash appended after the last tile index, so the example ends in 3-7-8.
            res = sb.toString().substring(0,sb.length() - 1);
        }
        
        return res;
    }
    
    @Override
    protected void loadSpecifics(String[] set, PowerUpsController controller) {
        String hint = null;
        Path aux = new Path();
        for (String word: set) {
            // Each '#'-separated field is tested for both tags; the substring from the tag length
            // assumes the tag opens the field, as save writes it right after a '#'.
            int index = word.indexOf(SAVE_WHISPER_WORD);
            if (index != -1) {
                hint = word.substring(SAVE_WHISPER_WORD.length());
            }
            
            index = word.indexOf(SAVE_WHISPER_PATH);
            if (index != -1) {
                // Splitting "3-7-8" on '-' adds 3, 7 and 8 to the path in their saved order.
                for (String n: word.substring(SAVE_WHISPER_PATH.length()).split("-")) {
                    aux.add(Integer.valueOf(n));
                }
            }
        }
        
        // The hint is rebuilt only if the state is RUNNING or PAUSED at this point; otherwise
        // hintWord stays null and restore fires no animation.
        if (hint != null && ( this.getState() == PowerUpState.RUNNING ||
        
                this.getState() == PowerUpState.PAUSED)) {
            this.hintWord = new BoardWord(hint,aux,controller.getBoardController());
        }
    }
    
    @Override
    public void pause() {
        super.pause();
        // Only records and pauses the animation if the base pause actually moved this power into
        // PAUSED.
        if (this.getState() == PowerUpState.PAUSED && this.animation != null) {
            this.previousState = this.animation.getState();
            this.animation.setState(Animation.State.PAUSED);
            this.controller.getAnimationsController().update(this.animation);
        }        
    }
    
    @Override
    public void resume() {
        super.resume();
        // previousState is null if no animation state was recorded by pause, in which case the
        // animation is left as it is.
        if (this.getState() == PowerUpState.RUNNING && this.previousState != null) {
            this.animation.setState(this.previousState);
            this.controller.getAnimationsController().update(this.animation);
        }        
    }
    
    @Override
    public void restore() {
        super.restore();
        if (this.hintWord != null) {
            // Initializing animation
            this.animation = new AnimationWhisper(hintWord.getWord().toUpperCase());
            this.controller.getAnimationsController().fire(animation);
            
            this.fadeOutFired = false;
        }
    }
    
}
