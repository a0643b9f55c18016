/*
 * Mix animation that draws tiles exactly as idle does, under the MIX name.
 */
package com.drabenex.wordcrack.controller.animation;

public class AnimationMix extends AnimationIdle {

	public AnimationMix() {
			setName(AnimationsController.AnimationName.MIX);
	}
	
	
}
