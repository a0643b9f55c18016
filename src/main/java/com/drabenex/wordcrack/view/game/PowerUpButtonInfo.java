/*
 * Mutable holder for one power-up button's display data: which power-up it shows, where it sits,
 * its button state and the number on its badge. A view can keep one per slot and update it through
 * the setters.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.wordcrack.controller.PowerUp;
import com.drabenex.wordcrack.view.GamePowerUpView;

public class PowerUpButtonInfo {
    
    private PowerUp.PowerUpName name;
 
    private GamePowerUpView.PowerUpPosition position;
    private GamePowerUpView.PowerUpButtonState state;
    private int badgeNumber;

    /**
     * Only the position is required; state starts as POWER_UP_STATE_NORMAL, the name stays null
     * until setName, and the badge number is 0.
     */
    public PowerUpButtonInfo(GamePowerUpView.PowerUpPosition position) {
        this.position = position;
        state = GamePowerUpView.PowerUpButtonState.POWER_UP_STATE_NORMAL;
    }
    
    public void setPosition(GamePowerUpView.PowerUpPosition position) {
        this.position = position;
    }
    
    public GamePowerUpView.PowerUpPosition getPosition() {
        return position;
    }

    public int getBadgerNumber() {
        return badgeNumber;
    }

    public void setBadgerNumber(int badgerNumber) {
        this.badgeNumber = badgerNumber;
    }

    public GamePowerUpView.PowerUpButtonState getState() {
        return state;
    }

    public void setState(GamePowerUpView.PowerUpButtonState state) {
        this.state = state;
    }

    public PowerUp.PowerUpName getName() {
        return name;
    }

    public void setName(PowerUp.PowerUpName name) {
        this.name = name;
    }
    
}
