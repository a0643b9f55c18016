/*
 * Named marker animation for power-up use, with no tile images.
 */
package com.drabenex.wordcrack.controller.animation;

public class AnimationUsePowerUps extends Animation{

	public AnimationUsePowerUps(){
		setName(AnimationsController.AnimationName.USE_POWERUPS);
	}

}
