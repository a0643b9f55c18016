/*
 * Fire power-up. Starting it spends a use, disables its button, registers it as the controller's
 * active fire and plays the fire animation. When its clamped duration reaches 0 while it is
 * running, finish stops the animation and clears the active fire. restore re-registers it and
 * replays the animation.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.controller.animation.AnimationFire;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.view.GamePowerUpView;

public class PowerUpFire extends PowerUp {

	public PowerUpFire(PowerUpsController powerUpsController) {
		super(powerUpsController);
		setName(PowerUpName.FIRE);
	}

	@Override
	protected long totalDuration() {
		return PowerUpsController.getPowerupsduration().get(getName());
	}

	@Override
	public void start() {

		super.start();

		buttonInfo.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_DISABLED);

		controller.setActiveFire(this);
		controller.getAnimationsController().fire(new AnimationFire());
	}

	@Override
	public void tick() {

		super.tick();
		// Relies on the base class clamping to 0; the exact comparison would miss a negative
		// value.
		if (getState() == PowerUpState.RUNNING && getDurationRemaning() == 0)
			finish();
	}

	@Override
	public void finish() {
		super.finish();

		controller.getAnimationsController().stop(
				AnimationsController.AnimationName.FIRE);

		buttonInfo.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_DISABLED);
		controller.setActiveFire(null);
	}

	@Override
	public void restore() {

		super.restore();

		// super.restore has already turned RUNNING into PAUSED, so in practice the PAUSED check is
		// what matches.
		if (this.getState() == PowerUpState.RUNNING
				|| this.getState() == PowerUpState.PAUSED) {

			controller.setActiveFire(this);
			controller.getAnimationsController().fire(new AnimationFire());
		}
	}
}
