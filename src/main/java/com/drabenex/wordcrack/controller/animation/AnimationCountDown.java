/*
 * Count-down marker animation that only sets the COUNT_DOWN name.
 */
package com.drabenex.wordcrack.controller.animation;

public class AnimationCountDown extends Animation {
	

	public AnimationCountDown(){
		super();
		setName(AnimationsController.AnimationName.COUNT_DOWN);
	}
	
}
