/*
 * Base class for a power-up. It keeps the power-up's name, state, remaining uses, remaining
 * duration in milliseconds and its button info. start spends one use and updates the badge; tick
 * subtracts the real elapsed time from the duration while RUNNING; pause and resume toggle between
 * RUNNING and PAUSED. save writes '#'-separated tokens, each a key followed directly by its value.
 * load reads those tokens, creates the subclass for the saved name and then calls its
 * loadSpecifics hook. Subclasses hook start, tick, finish and restore to drive animations and the
 * controller.
 */
package com.drabenex.wordcrack.controller;

import android.os.SystemClock;

import com.drabenex.R;

import com.drabenex.wordcrack.view.GamePowerUpView;
import com.drabenex.wordcrack.view.game.PowerUpButtonInfo;

public class PowerUp {

	private PowerUpName name;
	private PowerUpState state;
	private int usageCount;
	/**
	 * elapsedRealtime reading at the last start, resume or running tick; tick measures elapsed
	 * time from it.
	 */
	private long lastTick;

	private long duration;
	protected final PowerUpsController controller;

	protected PowerUpButtonInfo buttonInfo;

	/**
	 * Each key is immediately followed by its value in a saved token, for example
	 * SAVE_USAGE_COUNT2; load strips the key by its length.
	 */
	private static final String SAVE_NAME = "SAVE_NAME";
	private static final String SAVE_STATE = "SAVE_STATE";
	private static final String SAVE_USAGE_COUNT = "SAVE_USAGE_COUNT";
	private static final String SAVE_DURATION = "SAVE_DURATION";

	private static final String SAVE_BUTTON_INFO_POSITION = "SAVE_BUTTON_INFO_POSITION";
	private static final String SAVE_BUTTON_INFO_BADGER = "SAVE_BUTTON_INFO_BADGER";
	private static final String SAVE_BUTTON_INFO_STATE = "SAVE_BUTTON_INFO_STATE";

	public enum PowerUpName {
		// si se cambia el orden modificar fromInteger

		FIRE(0), WISDOM(1), TIME_BOOST(2), WHISPER(3), FREEZE(4), MIX(5);

		private int value;

		private PowerUpName(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Any value outside 0 to 5 returns null.
		 */
		public static PowerUpName fromInteger(int x) {
			switch (x) {
			case 0:
				return FIRE;
			case 1:
				return WISDOM;
			case 2:
				return TIME_BOOST;
			case 3:
				return WHISPER;
			case 4:
				return FREEZE;
			case 5:
				return MIX;
			}
			return null;
		}

		/** String resource that describes this power-up (its button's content description). */
		public int getDescriptionResource() {
			switch (this) {
			case FIRE:
				return R.string.power_up_fire_description;
			case WISDOM:
				return R.string.power_up_wisdom_description;
			case TIME_BOOST:
				return R.string.power_up_time_boost_description;
			case WHISPER:
				return R.string.power_up_whisper_description;
			case FREEZE:
				return R.string.power_up_freeze_description;
			default:
				return R.string.power_up_mix_description;
			}
		}

	}

	public PowerUp(PowerUpsController pc) {
		super();
		this.controller = pc;
	}

	public PowerUpName getName() {
		return name;
	}

	public void setName(PowerUpName name) {
		this.name = name;
	}

	public PowerUpState getState() {
		return state;
	}

	public void setState(PowerUpState state) {
		this.state = state;
	}

	public int getUsageCount() {
		return usageCount;
	}

	public void setUsageCount(int usageCount) {
		this.usageCount = usageCount;
	}

	public long getDurationRemaning() {
		return duration;
	}

	public void setDurationRemaning(long duration) {
		// A tick can overshoot: 300 ms remaining with 1000 ms elapsed stores 0 rather than -700.
		// Subclasses test for exactly 0.
		if (duration < 0) {
			this.duration = 0;
		} else {
			this.duration = duration;
		}
	}

	public enum PowerUpState {
		AVAILABLE, RUNNING, PAUSED, UNAVAILABLE
	}

	/**
	 * Only an AVAILABLE power-up moves to RUNNING and resets its tick base. A use is spent in
	 * every state, and the button info must be set because it is dereferenced for the badge.
	 */
	public void start() {

		if (getState() == PowerUpState.AVAILABLE) {
			setState(PowerUpState.RUNNING);

			lastTick = SystemClock.elapsedRealtime();
		}

		setUsageCount(getUsageCount() - 1);

		PowerUpButtonInfo buttonInfo = getAsociatedButton();
		buttonInfo.setBadgerNumber(getUsageCount());
		setAsociatedButton(buttonInfo);
	}

	public void pause() {
		if (getState() == PowerUpState.RUNNING) {
			setState(PowerUpState.PAUSED);
		}
	}

	public void resume() {
		if (getState() == PowerUpState.PAUSED) {
			setState(PowerUpState.RUNNING);
		}

		// Resetting the tick base on every resume keeps the time spent paused from being
		// subtracted on the next tick.
		lastTick = SystemClock.elapsedRealtime();
	}

	public PowerUpsController getController() {
		return controller;
	}

	/**
	 * The state changes only when no uses remain; otherwise it is left as it is.
	 */
	public void finish() {
		if (this.getUsageCount() == 0)
			setState(PowerUpState.UNAVAILABLE);
	}

	public void tick() {
		if (getState() == PowerUpState.RUNNING) {

			// Elapsed real time since the previous reading, for example 1000 ms after a one-second
			// timer tick.
			long lastTickDuration = SystemClock.elapsedRealtime() - lastTick;
			lastTick = SystemClock.elapsedRealtime();

			setDurationRemaning(getDurationRemaning() - lastTickDuration);
		}
	}

	/**
	 * Duration of one use; 0 here, and the timed subclasses look theirs up by name.
	 */
	protected long totalDuration() {
		return 0;
	}

	public void setAsociatedButton(PowerUpButtonInfo buttonInfo) {
		this.buttonInfo = buttonInfo;
	}

	public PowerUpButtonInfo getAsociatedButton() {
		return buttonInfo;
	}

	public void wordPlayed(BoardWord boardWord) {

	}

	/**
	 * Produces a string such as
	 * SAVE_NAMEFIRE#SAVE_STATERUNNING#SAVE_USAGE_COUNT2#SAVE_DURATION5000. The three button fields
	 * are appended only when a button is attached.
	 */
	public String save() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(SAVE_NAME);
		buffer.append(name);
		buffer.append("#");
		buffer.append(SAVE_STATE);
		buffer.append(state);
		buffer.append("#");
		buffer.append(SAVE_USAGE_COUNT);
		buffer.append(usageCount);
		buffer.append("#");
		buffer.append(SAVE_DURATION);
		buffer.append(duration);

		if (buttonInfo != null) {
			buffer.append("#");
			buffer.append(SAVE_BUTTON_INFO_POSITION);
			buffer.append(buttonInfo.getPosition().getValue());
			buffer.append("#");
			buffer.append(SAVE_BUTTON_INFO_BADGER);
			buffer.append(buttonInfo.getBadgerNumber());
			buffer.append("#");
			buffer.append(SAVE_BUTTON_INFO_STATE);
			buffer.append(buttonInfo.getState());
		}

		return buffer.toString();
	}

	/**
	 * Each entry is one token as written by save, and every key is checked against every token. A
	 * missing name token leaves powerUpName null, so the switch in getPowerForName throws
	 * NullPointerException.
	 */
	public static PowerUp load(String[] data, PowerUpsController pc) {

		PowerUpName powerUpName = null;
		PowerUpState powerUpState = null;
		int usageCount = 0;
		long duration = 0;

		PowerUpButtonInfo buttonInfo;
		GamePowerUpView.PowerUpPosition biPosition = null;
		int biBadger = 0;
		GamePowerUpView.PowerUpButtonState biState = null;

		for (String saveData : data) {

			int index;

			index = saveData.indexOf(SAVE_NAME);
			if (index != -1) {
				powerUpName = PowerUpName.valueOf(saveData.substring(SAVE_NAME
						.length()));
			}

			index = saveData.indexOf(SAVE_STATE);
			if (index != -1) {
				powerUpState = PowerUpState.valueOf(saveData
						.substring(SAVE_STATE.length()));
			}

			index = saveData.indexOf(SAVE_USAGE_COUNT);
			if (index != -1) {
				usageCount = Integer.valueOf(saveData
						.substring(SAVE_USAGE_COUNT.length()));
			}

			index = saveData.indexOf(SAVE_DURATION);
			if (index != -1) {
				duration = Long.valueOf(saveData.substring(SAVE_DURATION
						.length()));
			}

			index = saveData.indexOf(SAVE_BUTTON_INFO_POSITION);
			if (index != -1) {
				biPosition = GamePowerUpView.PowerUpPosition.values()[Integer
						.valueOf(saveData.substring(SAVE_BUTTON_INFO_POSITION
								.length()))];
			}

			index = saveData.indexOf(SAVE_BUTTON_INFO_STATE);
			if (index != -1) {
				biState = GamePowerUpView.PowerUpButtonState
						.valueOf(saveData.substring(SAVE_BUTTON_INFO_STATE
								.length()));
			}

			index = saveData.indexOf(SAVE_BUTTON_INFO_BADGER);
			if (index != -1) {
				biBadger = Integer.valueOf(saveData
						.substring(SAVE_BUTTON_INFO_BADGER.length()));
			}
		}

		PowerUp powerUp = getPowerForName(powerUpName, pc);
		powerUp.setState(powerUpState);
		powerUp.setUsageCount(usageCount);
		powerUp.setDurationRemaning(duration);

		// The button info is rebuilt only when a position token was present; the badge and state
		// default to 0 and null.
		if (biPosition != null) {
			buttonInfo = new PowerUpButtonInfo(biPosition);
			buttonInfo.setBadgerNumber(biBadger);
			buttonInfo.setName(powerUpName);
			buttonInfo.setState(biState);

			powerUp.setAsociatedButton(buttonInfo);
		}

		// Subclass hook that runs after the common fields are set.
		powerUp.loadSpecifics(data, pc);

		return powerUp;
	}

	protected void loadSpecifics(String[] data, PowerUpsController pc) {

	}

	private static PowerUp getPowerForName(PowerUpName powerUpName,
			PowerUpsController pc) {

		PowerUp powerUp = null;

		switch (powerUpName) {
		case FIRE:
			powerUp = new PowerUpFire(pc);
			break;
		case WISDOM:
			powerUp = new PowerUpWisdom(pc);
			break;
		case TIME_BOOST:
			powerUp = new PowerUpTimeBoost(pc);
			break;
		case WHISPER:
			powerUp = new PowerUpWhisper(pc);
			break;
		case FREEZE:
			powerUp = new PowerUpFreeze(pc);
			break;
		case MIX:
			powerUp = new PowerUpMix(pc);
			break;
		}

		return powerUp;
	}

	/**
	 * Restoring always leaves a running power-up PAUSED; subclasses then re-apply their visual
	 * effects.
	 */
	public void restore() {
		pause();
	}
}
