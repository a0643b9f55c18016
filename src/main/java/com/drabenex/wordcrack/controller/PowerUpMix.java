/*
 * Mix power-up. Starting it fires a single AnimationMix instance. Once the running duration has
 * reached 0, the power-up goes back to AVAILABLE and that same animation is stopped.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.controller.animation.AnimationMix;

public class PowerUpMix extends PowerUp {

	/**
	 * A single instance is kept so that stop targets exactly the animation that start fired.
	 */
	AnimationMix animation;

	public PowerUpMix(PowerUpsController controller) {
		super(controller);
		setName(PowerUpName.MIX);
		animation = new AnimationMix();
	}

	@Override
	protected long totalDuration() {
		return PowerUpsController.getPowerupsduration().get(getName());
	}

	@Override
	public void tick() {

		super.tick();

		if (getState() == PowerUpState.RUNNING) {
			if (getDurationRemaning() <= 0) {

				// Returning to AVAILABLE instead of calling finish lets start move it to RUNNING
				// again.
				this.setState(PowerUpState.AVAILABLE);
				controller.getAnimationsController().stop(this.animation);
			}
		}
	}

	@Override
	public void start() {

		super.start();

		controller.getAnimationsController().fire(animation);
	}
}
