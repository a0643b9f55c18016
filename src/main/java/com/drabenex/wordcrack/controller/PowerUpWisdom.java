/*
 * Shows a hint word's path through an animation that lasts until the player plays that word; the
 * power can be used several times. start finishes any hint still shown, asks the board controller
 * for a new one and fires the path animation. It then returns the power to AVAILABLE while uses
 * remain, or else marks it UNAVAILABLE and disables its button. wordPlayed ends the hint when the
 * played word matches it ignoring case, and finish clears the hint and stops the WISDOM animation
 * by name. save and loadSpecifics carry the hint word and path as tagged fields, and restore
 * refires the animation.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.controller.animation.AnimationWisdom;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.view.GamePowerUpView;

/**
 * Wisdom power up model.
 * 
 * It gives the player a word hint which lasts until the user plays the hint word.
 */
public class PowerUpWisdom extends PowerUp {

    private BoardWord hintWord;
    private static final String SAVE_WISDOM_WORD = "SAVE_WISDOM_WORD";
    private static final String SAVE_WISDOM_PATH = "SAVE_WISDOM_PATH";
    
    public PowerUpWisdom(PowerUpsController controller) {
        super(controller);
        this.setName(PowerUp.PowerUpName.WISDOM);
        
    }
    
    @Override
    public void start() {
        super.start();
        
        // A hint already shown is finished before a new one is picked
        if (this.hintWord != null) {
        	this.finish();
        }
        
        // Unlike the whisper power, which passes false, this asks the board controller for a hint
        // with the flag set to true.
        this.hintWord = this.controller.getBoardController().getHintWord(true);
        
        
        // Start the animation
        AnimationWisdom anim = new AnimationWisdom(hintWord.getPath());
        this.controller.getAnimationsController().fire(anim);
        
        // The power never stays RUNNING: its state goes straight back to AVAILABLE, so its button
        // can be pressed again while uses remain, even though the hint stays on screen.
        if (this.getUsageCount() > 0) {
        	this.setState(PowerUp.PowerUpState.AVAILABLE);
        } else {
        	this.setState(PowerUp.PowerUpState.UNAVAILABLE);
           	this.buttonInfo.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_DISABLED);
        }
    }
    
    @Override
	public void wordPlayed(BoardWord word) {
		super.wordPlayed(word);
		
		if (hintWord != null && hintWord.getWord().equalsIgnoreCase(word.getWord())) {
			this.finish();
		}
	}
    
    @Override
    public void finish() {
        super.finish();
        this.hintWord = null;
        
        // Stop the animation
        this.controller.getAnimationsController().stop(AnimationsController.AnimationName.WISDOM);
        
    }

    @Override
    public String save() {
        String res = null;
        
        if (hintWord == null) {
            res = super.save();
        } else {
            StringBuffer sb = new StringBuffer(super.save());
            
            sb.append("#");
            sb.append(SAVE_WISDOM_WORD);
            sb.append(hintWord.getWord());
            
            sb.append("#");
            sb.append(SAVE_WISDOM_PATH);
            for (Integer i: hintWord.getPath()) {
                sb.append(i.toString());
                sb.append("-");
            }
            
            // Drops the dash after the last tile index; a path [2, 5] is saved as
            // SAVE_WISDOM_PATH2-5.
            res = sb.toString().substring(0,sb.length() - 1);
        }
        
        return res;
    }
    
    @Override
    protected void loadSpecifics(String[] set, PowerUpsController controller) {
        String hint = null;
        Path aux = new Path();
        for (String word: set) {
            int index = word.indexOf(SAVE_WISDOM_WORD);
            if (index != -1) {
                hint = word.substring(SAVE_WISDOM_WORD.length());
            }
            
            index = word.indexOf(SAVE_WISDOM_PATH);
            if (index != -1) {
                for (String n: word.substring(SAVE_WISDOM_PATH.length()).split("-")) {
                    aux.add(Integer.valueOf(n));
                }
            }
        }
        
        // Unlike whisper, the hint is rebuilt whatever the loaded state, since a wisdom hint
        // outlives the RUNNING state; restore then refires its animation.
        if (hint != null) {
            this.hintWord = new BoardWord(hint,aux,controller.getBoardController());
        }
    }
    
    @Override
    public void restore() {
        super.restore();
        if (this.hintWord != null) {
            AnimationWisdom anim = new AnimationWisdom(hintWord.getPath());
            this.controller.getAnimationsController().fire(anim);
        }
    }
    
}
