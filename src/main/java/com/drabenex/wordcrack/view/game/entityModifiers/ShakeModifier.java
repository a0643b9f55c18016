/*
 * Jitters an entity along one axis for a set time, offsetting it by the intensity in alternating
 * directions each update after recording its resting position on the first update.
 */
package com.drabenex.wordcrack.view.game.entityModifiers;

import org.andengine.entity.IEntity;

public class ShakeModifier extends BaseTimedModifier {

	
	private  boolean horizontal;
	private boolean firstUpdate;
	private float mX2;
	private float mY2;
	private float intensity;
	private boolean up;
	private boolean left;
	
	public ShakeModifier(float durationInSeconds, float pIntensity, boolean horizontal) {
		
		super(durationInSeconds);
		this.horizontal = horizontal;
		this.intensity = pIntensity;
		this.firstUpdate = true;
	}

	@Override
	public void reset() {
		this.firstUpdate = true;
		super.reset();
	}
	
	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
			
		// Remember the resting position so it can be restored when the shake ends
		if (this.firstUpdate){
			this.mX2 = pItem.getX();
			this.mY2 = pItem.getY();
			this.firstUpdate = false;
		}
		
		// The flags start false, so steps go −intensity then +intensity, keeping the entity
		// between rest − intensity and rest.
		if (this.horizontal){
			if (this.left){
				pItem.setPosition(pItem.getX() + this.intensity * 1, pItem.getY());
				this.left = false;
			}else{
				pItem.setPosition(pItem.getX() + this.intensity * -1, pItem.getY());
				this.left = true;
			}
		}else{
			if (this.up){
				pItem.setPosition(pItem.getX(), pItem.getY() + this.intensity * 1);
				this.up = false;
			}else{
				pItem.setPosition(pItem.getX(), pItem.getY() + this.intensity * -1);
				this.up = true;
			}
			
		}
	        
		float remaning = super.onUpdate(pSecondsElapsed, pItem);
		
		// The base step returns 0 only if the timer had already run out or no time passed; then
		// the recorded resting position is restored.
		if (remaning == 0)
			pItem.setPosition(this.mX2, this.mY2);

		return remaning;
	
	}
	
    
	
}
