/*
 * Blinks an entity faster and faster: after the base timer advances, alpha is set from elapsed
 * time unless paused, and pausing freezes alpha but not the timer.
 */
package com.drabenex.wordcrack.view.game.entityModifiers;

import org.andengine.entity.IEntity;

public class BlinkingFadeOutModifier extends BaseTimedModifier {

    private boolean isPaused = false;

	public BlinkingFadeOutModifier(float durationInSeconds) {
		
		super(durationInSeconds);
	}
	
	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		
		float emplased = super.onUpdate(pSecondsElapsed, pItem);

        if(!isPaused) {
            float x = getDuration() - remaining;
            // Both terms are the elapsed time t, so alpha = max(0, sin(t + t³)); at t = 1 that is
            // sin 2 ≈ 0.91, and negative phases clamp to fully transparent.
            float y = (float) Math.max(0, Math.sin((float) (x + Math.pow(getSecondsElapsed(), 3))));

            pItem.setAlpha(y);
        }
		
		return emplased;
	}

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
    }

}
