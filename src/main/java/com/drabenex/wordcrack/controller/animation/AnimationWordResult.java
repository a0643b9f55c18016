/*
 * Holds a word check result for the forming-word display, which setResult can change on the same
 * instance. getColor maps VALID to green, INVALID to red, ALREADY_PLAYED to yellow, and any other
 * value to white.
 */
package com.drabenex.wordcrack.controller.animation;

import com.drabenex.wordcrack.controller.BoardController;

import org.andengine.util.color.Color;

public class AnimationWordResult extends Animation implements IFormingWordAnimation{
	public static final float ANIMATION_VALID_DURATION = 0.7f;
	public static final float ANIMATION_INVALID_DURATION = 0.5f;
	
	BoardController.CheckWordResult result;
	
	public AnimationWordResult(BoardController.CheckWordResult result){
		super();
		setName(AnimationsController.AnimationName.WORD_RESULT);
		this.result = result;
	}
	
	public void setResult(BoardController.CheckWordResult result){
		this.result = result;
	}
	public BoardController.CheckWordResult getResult(){
		return result;
	}
	
	public Color getColor(){
		// A null result throws NullPointerException at this switch.
		switch(result){
		case VALID:
			return Color.GREEN;
		case INVALID:
			return Color.RED;
		case ALREADY_PLAYED:
			return Color.YELLOW;
		default:
			return Color.WHITE;
		}
	}
}
