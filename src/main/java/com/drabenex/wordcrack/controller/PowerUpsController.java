/*
 * Holds the match's power ups in an array and routes events to them: the game loop calls tick,
 * valid board words arrive through update as wordPlayed calls, and buttons call firePowerUp. In
 * the constructor slot 0 is the mix power and the other slots follow the requested names in order.
 * firePowerUp enforces which powers may run together before starting the power at the button's
 * position, and onTimerFinish fires an unused freeze automatically. Powers reach the countdown
 * timer, board controller and animations controller through this object, so these must be set
 * before powers start. save joins each power's save string with ";", and load rebuilds the array
 * from that string and then restores every power.
 */
package com.drabenex.wordcrack.controller;

import com.drabenex.wordcrack.controller.animation.AnimationUsePowerUps;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.utils.CountDownTimer;
import com.drabenex.wordcrack.view.GamePowerUpView;
import com.drabenex.wordcrack.view.game.PowerUpButtonInfo;
import com.drabenex.wordcrack.view.game.PowerUpImageButton;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Entry point for all stuff related to powerups, it holds 
 * a list of actual powerups and correspond them to the UI.
 */
public class PowerUpsController extends Observable implements Observer {

    // Power ups available for a real match
    private PowerUp[] powerUps;
    
	private AnimationsController animationsController;
	
	private CountDownTimer countDownTimer;
	
    /**
     * Kept non-negative by setFreezeTme, which clamps negative values to 0.
     */
    private long freezeTime = 0;
    
    /**
     * Set by fireAvailableFreeze; when true, a freeze may finish a running fire, and a running mix
     * does not block it.
     */
    private boolean overrideFire = false;
    
    private BoardController boardController;
    
    /**
     * Counts ticks since a power was last running; tick sets it to -1 while any power runs, so the
     * increment brings it back to 0.
     */
    private long lastPowerTimestamp;
    
    private static final int ANIMATION_SHAKE_POWERUPS_DELTA = 5;
    
    private PowerUpFire activeFire;
    
    public class PowerUpException extends Exception  {
        private static final long serialVersionUID = 1L;
        
    };
    
    public class PowerUpIncompatibleRunningException extends PowerUpException {
        
		private static final long serialVersionUID = 1L;
        
    };
    
    public class PowerUpUnavailableException extends PowerUpException {
        
		private static final long serialVersionUID = 1L;
        
    };
    
    // Duration of the power ups, each one indexed by its name
    private static final HashMap<PowerUp.PowerUpName, Long> powerUpsDuration = new HashMap<PowerUp.PowerUpName, Long>() {
        private static final long serialVersionUID = -4059730768370017918L;
        {
            put(PowerUp.PowerUpName.FIRE, Long.valueOf(20000));
            put(PowerUp.PowerUpName.WISDOM, Long.valueOf(0));
            put(PowerUp.PowerUpName.TIME_BOOST, Long.valueOf(30000));
            put(PowerUp.PowerUpName.WHISPER, Long.valueOf(30000));
            put(PowerUp.PowerUpName.FREEZE, Long.valueOf(15000));
            put(PowerUp.PowerUpName.MIX, Long.valueOf(1000));
        }
    };
    
    // Amount of times each power up can be used, each one indexed by its name
    private static final HashMap<PowerUp.PowerUpName, Integer> powerUpsUsage = new HashMap<PowerUp.PowerUpName, Integer>() {
        private static final long serialVersionUID = 588986662099213291L;
        {
            put(PowerUp.PowerUpName.FIRE, Integer.valueOf(1));
            put(PowerUp.PowerUpName.WISDOM, Integer.valueOf(3));
            put(PowerUp.PowerUpName.TIME_BOOST, Integer.valueOf(1));
            put(PowerUp.PowerUpName.WHISPER, Integer.valueOf(1));
            put(PowerUp.PowerUpName.FREEZE, Integer.valueOf(1));
            put(PowerUp.PowerUpName.MIX, Integer.valueOf(-1));
        }
    };
    
    /**
     * Used only by load, which fills powerUps itself from the saved string.
     */
    private PowerUpsController() {}
    
    public PowerUpsController(PowerUp.PowerUpName[] initialPowers) {
        super();
        
        // One extra slot is reserved at index 0 for the mix power created below.
        this.powerUps = new PowerUp[initialPowers.length + 1];

        // Create each PowerUp instance
        int i=1;
        for (PowerUp.PowerUpName p: initialPowers) {
            switch (p) {
                case FIRE:
                    this.powerUps[i] = new PowerUpFire(this);
                    break;
                case WISDOM:
                    this.powerUps[i] = new PowerUpWisdom(this);
                    break;    
                case TIME_BOOST:
                    this.powerUps[i] = new PowerUpTimeBoost(this);
                    break;
                case FREEZE:
                    this.powerUps[i] = new PowerUpFreeze(this);
                    break;
                // Any name without its own case, WHISPER included, becomes a whisper power.
                default:
                    this.powerUps[i] = new PowerUpWhisper(this);
                    break;
            }
            // Each power starts with its full duration and use count from the static tables, and
            // in the AVAILABLE state.
            this.powerUps[i].setDurationRemaning(powerUpsDuration.get(p));
            this.powerUps[i].setUsageCount(powerUpsUsage.get(p));
            this.powerUps[i].setState(PowerUp.PowerUpState.AVAILABLE);
            i++;
        }
        
        // Create Mix
        this.powerUps[0]= new PowerUpMix(this);
        this.powerUps[0].setDurationRemaning(powerUpsDuration.get(PowerUp.PowerUpName.MIX));
        this.powerUps[0].setUsageCount(powerUpsUsage.get(PowerUp.PowerUpName.MIX));
        this.powerUps[0].setState(PowerUp.PowerUpState.AVAILABLE);
    }
    
    public PowerUp[] getPowerUps() {
        return powerUps;
    }
    
   
    public void resume() {
        for (PowerUp p: powerUps) {
            p.resume();
        }
    }
    
    public void pause() {
        for (PowerUp p: powerUps) {
            p.pause();
        }
    }

    
    /**
     * Fires a power up according to the button info and starts it.
     * 
     * @param powerButtonInfo
     * @return the started power up
     * @throws PowerUpUnavailableException
     * @throws PowerUpIncompatibleRunningException
     */
    public PowerUp firePowerUp(PowerUpButtonInfo powerButtonInfo) throws Exception {
    	PowerUp.PowerUpName power = powerButtonInfo.getName();
    	
        // Check if there is a PowerUp running
        for (PowerUp p: powerUps) {
            if (p.getState() == PowerUp.PowerUpState.RUNNING) {
                if (p.getName() == power) {
                    throw new PowerUpUnavailableException();
                }                
                else if (p.getName() == PowerUp.PowerUpName.FIRE && power == PowerUp.PowerUpName.FREEZE) {
                    if (!overrideFire) {
                        throw new PowerUpIncompatibleRunningException();
                    } else {
                        p.finish();
                    }
                }                
                else if (p.getName() == PowerUp.PowerUpName.FREEZE && power == PowerUp.PowerUpName.FIRE) {
                    throw new PowerUpIncompatibleRunningException();                    
                } else if (p.getName() == PowerUp.PowerUpName.MIX && (!overrideFire || power != PowerUp.PowerUpName.FREEZE)) {
                	throw new PowerUpIncompatibleRunningException();               
                }
            }
        }
        
        // Start the power up placed at the button position
        try {
        	// The button's position value indexes powerUps directly; a failed lookup or any
        	// exception thrown by start is reported as PowerUpUnavailableException.
        	PowerUp runningPower = powerUps[powerButtonInfo.getPosition().getValue()];
        	runningPower.setAsociatedButton(powerButtonInfo);
        	runningPower.start();
			// Resets the idle counter so the shake animation waits a full interval after a power
			// is fired.
			lastPowerTimestamp = 0;
	        return runningPower;
        } catch (Exception e) {
            throw new PowerUpUnavailableException();
		}
        
    }

    public  PowerUp fireAvailableFreeze(PowerUp power) throws Exception {
        overrideFire = true;
        // Builds button info at the freeze power's own button position, with badge 0 and normal
        // state, so firePowerUp starts that same freeze.
        PowerUpButtonInfo info = new PowerUpButtonInfo(power.getAsociatedButton().getPosition());
        info.setBadgerNumber(0);
        info.setName(PowerUp.PowerUpName.FREEZE);
        info.setState(GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_NORMAL);
        return this.firePowerUp(info);
    }
    
    @Override
    public void update(Observable obj, Object value) {
        
    	// Only VALID check results from the board controller are forwarded; every power receives
    	// the current move and checks its own state.
    	if (obj instanceof BoardController && 
    	        value instanceof BoardController.CheckWordResult && 
    			(BoardController.CheckWordResult)value == BoardController.CheckWordResult.VALID) {
            BoardController controller = (BoardController) obj;
    		for (PowerUp p : powerUps) {
			p.wordPlayed(controller.getCurrentMove());
    		}
    	}
    }

    public void tick() {
        for (PowerUp p: powerUps) {
            p.tick();
            if (p.getState() == PowerUp.PowerUpState.RUNNING) {
            	lastPowerTimestamp = -1;
            }
        }
        
        // Trace with no power running: after a reset the counter goes 1, 2, … 6 over six ticks,
        // and at 6 > 5 the animation fires and the counter returns to 0, so it fires every sixth
        // idle tick.
        lastPowerTimestamp++;
        
        // If there was no running powers in the last
        // ANIMATION_SHAKE_POWERUPS_DELTA fire the animation
        if (lastPowerTimestamp > ANIMATION_SHAKE_POWERUPS_DELTA) {
        	lastPowerTimestamp = 0;
        	this.animationsController.fire(new AnimationUsePowerUps());

        }
    }

    public PowerUp onTimerFinish() {
        for (PowerUp p: powerUps){
            // Fires the first AVAILABLE freeze found; if firing throws, the error is ignored and
            // the search continues, returning null when nothing was fired.
            if (p.getName() == PowerUp.PowerUpName.FREEZE && p.getState() == PowerUp.PowerUpState.AVAILABLE ){
                try {
                    return fireAvailableFreeze(p);
				} catch (Exception e) {
				}
            }
        }
        return null;
    }

    public long getFreezeTime() {
        return freezeTime;
    }
    
    public void setCountDownTimer(CountDownTimer timer) {
        this.countDownTimer = timer;
    }
    
    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setFreezeTme(long remainingDuration) {
        this.freezeTime = Math.max(0, remainingDuration);
    }
    
    /**
     * Returns the shared static map itself, so changes through it affect every controller.
     */
    public static HashMap<PowerUp.PowerUpName, Long> getPowerupsduration() {
        return powerUpsDuration;
    }
    
    public static HashMap<PowerUp.PowerUpName, Integer> getPowerupsusage() {
        return powerUpsUsage;
    }
    
    public PowerUpFire getActiveFire() {
        return this.activeFire;
    }
    
    public void setActiveFire(PowerUpFire fire) {
        this.activeFire = fire;
    }
    
    public void setBoardController(BoardController boardController) {
        this.boardController = boardController;
    }
    
    public BoardController getBoardController() {
        return boardController;
    }
    
    public String save() {
        StringBuffer powerUpsToSave = new StringBuffer();
        
        // Every power's string, the last one included, is followed by ';'; load's split drops the
        // trailing empty entry.
        for (PowerUp p: this.powerUps) {
            powerUpsToSave.append(p.save());
            powerUpsToSave.append(";");
        }
        return powerUpsToSave.toString();
    }
    
    /**
     * Returns a string representation of the powerups that were used
     */
    public String getPowerUpsUsed() {
    	String powerUpsUsed = "";
    	for (PowerUp powerup : powerUps) {
    		// A power counts as used when its use count is below the configured start; wisdom at 1
    		// of 3 counts, giving output such as "FIRE,WISDOM".
    		if (powerup.getName() != PowerUp.PowerUpName.MIX && powerup.getUsageCount() < powerUpsUsage.get(powerup.getName()).intValue()) {
    			powerUpsUsed += powerup.getName().name() + ",";
    		}
    	}
    	if (powerUpsUsed.endsWith(",")) {
    		powerUpsUsed = powerUpsUsed.substring(0, powerUpsUsed.length()-1);
    	}
    	return powerUpsUsed;
    }
    
    public static PowerUpsController load(String toLoad,GameController gameController) {
        PowerUpsController res = new PowerUpsController();
        res.setCountDownTimer(gameController.getCountDownTimer());
        res.setBoardController(gameController.getRoundController().getBoard());
        res.setAnimationsController(gameController.getAnimationsController());
        
        // Each ';' part is one power, and its '#' fields are handed to PowerUp.load along with
        // this controller.
        String[] splited = toLoad.split(";");
        PowerUp[] powers = new PowerUp[splited.length];
        for (int i=0; i<splited.length; i++) {
            powers[i] = PowerUp.load(splited[i].split("#"),res);
        }
        
        res.powerUps = powers;
        
        // restore runs only after every power is loaded and the array is assigned, since it
        // refires animations through this controller.
        for (PowerUp p: powers) {
            p.restore();
        }
                
        return res;
    }

    public void setAnimationsController(AnimationsController animationsController) {
        this.animationsController = animationsController;
    }
    
    public AnimationsController getAnimationsController() {
        return animationsController;
    }
    
    /**
     * Buttons are assigned to slots from index 1, leaving the mix in slot 0 untouched; assignment
     * stops at the first button without info.
     */
    public void setPowerUpButtons (GamePowerUpView powerUpsView) {
        int i=1;
        for (PowerUpImageButton powerView : powerUpsView.getPowerUpImageButtons()){
            if(powerView.getInfo()==null) break;
            else{
                powerUps[i].setAsociatedButton(powerView.getInfo());
                i++;
            }
        }
    }
 
}
