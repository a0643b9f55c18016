/*
 * End-of-game animation that draws tiles like idle and records whether the game ended because time
 * ran out.
 */
package com.drabenex.wordcrack.controller.animation;

public class AnimationEndGame extends AnimationIdle {

	private boolean isTimeUp;
	public final static float END_ANIMATION_TIME = 0.7f;
	
	public AnimationEndGame(boolean isTimeUp){
		this.isTimeUp = isTimeUp;
		setName(AnimationsController.AnimationName.END_GAME);
	}	
	
	public boolean isTimeUp() {
		return isTimeUp;
	}
}
