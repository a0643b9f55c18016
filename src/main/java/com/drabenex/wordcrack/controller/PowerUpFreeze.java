/*
 * Freeze power-up. Starting it adds its remaining duration to the game timer. While it is running,
 * each tick reports the remaining duration as the controller's freeze time, which GameController
 * subtracts from the time it displays. The visible clock therefore stands still until the duration
 * runs out.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.controller.animation.AnimationFreeze;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.view.GamePowerUpView;

public class PowerUpFreeze extends PowerUp {

	public PowerUpFreeze(PowerUpsController controller) {
		super(controller);
		setName(PowerUpName.FREEZE);
	}

	@Override
	protected long totalDuration() {
		return PowerUpsController.getPowerupsduration().get(getName());
	}

	@Override
	public void start() {

		super.start();

		controller.getAnimationsController().fire(new AnimationFreeze());
		// With 5000 ms remaining and the timer at 30000, the timer becomes 35000 and the display
		// shows 35000 - 5000 = 30000. Two seconds later it shows 33000 - 3000, still 30000.
		controller.getCountDownTimer().add(getDurationRemaning());

		buttonInfo.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_DISABLED);
	}

	@Override
	public void tick() {

		super.tick();

		if (getState() == PowerUpState.RUNNING) {
			if (getDurationRemaning() > 0) {
				controller.setFreezeTme(getDurationRemaning());
			} else {
				// Time is up: nothing is frozen any more, so the shown clock is the real one again.
				controller.setFreezeTme(0);
				finish();
			}
		}
	}

	@Override
	public void finish() {

		super.finish();
		controller.getAnimationsController().stop(
				AnimationsController.AnimationName.FREEZE);
	}

	@Override
	public void restore() {
		super.restore();

		// After super.restore a frozen power-up is PAUSED. Restoring the freeze time lets
		// GameController add it back when restarting the clock and subtract it again from the
		// display.
		if (this.getState() == PowerUpState.PAUSED) {
			controller.getAnimationsController().fire(new AnimationFreeze());
			controller.setFreezeTme(getDurationRemaning());

			buttonInfo.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_DISABLED);
		}
	}

}
