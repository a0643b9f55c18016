/*
 * Pulls an entity toward a target with a damped spring for a fixed time, snapping it onto the
 * target when the timer ends or on abort. The entity seen in the last update is kept so that abort
 * can place it.
 */
package com.drabenex.wordcrack.view.game.entityModifiers;

import org.andengine.entity.IEntity;

public class SpringToModifier extends BaseTimedModifier {
	
	private float actualPositionX;
	private float actualPositionY;
	private float endPositionX;
	private float endPositionY;
	private IEntity entity;
	
	float mass = 0.8f;
	float k = 0.3f;
	float damp = 0.98f;
	float velx = 0;
	float vely = 0;
	float accel = 0;
	float  force = 0;

	
	public SpringToModifier(float durationInSeconds, float startPositionX, float startPositionY, float endPositionX, float endPositionY) {
		
		super(durationInSeconds);
		
		this.actualPositionX = startPositionX;
		this.actualPositionY = startPositionY;
		this.endPositionX = endPositionX;
		this.endPositionY = endPositionY;
	}
	
	public void reset(float durationInSeconds, float startPositionX, float startPositionY, float endPositionX, float endPositionY){
		// The duration is set before reset() so that remaining restarts from the new duration;
		// velocities are not cleared and carry into the new run.
		this.setDuration(durationInSeconds);
		this.actualPositionX = startPositionX;
		this.actualPositionY = startPositionY;
		this.endPositionX = endPositionX;
		this.endPositionY = endPositionY;
		this.reset();
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (isFinished()) return 0;
		this.entity = pItem;
		
		float emplased = super.onUpdate(pSecondsElapsed, pItem);
			
		// y axis
		this.force = -k * (this.actualPositionY - this.endPositionY);
		// One spring step runs per call, not scaled by elapsed time: start y 100 and target 0 give
		// force −30, accel −37.5, velocity −36.75 and y 63.25.
		this.accel = this.force/this.mass;
		this.vely = this.damp * (this.vely + this.accel);
		this.actualPositionY += this.vely;
				
		
		// x axis
		this.force = -this.k * (this.actualPositionX - this.endPositionX);
		this.accel = this.force/this.mass;
		this.velx = this.damp * (this.velx + this.accel);
		this.actualPositionX += this.velx;
		
		if (this.remaining == 0){
			pItem.setPosition(this.endPositionX, this.endPositionY);
			
		}else{
			pItem.setPosition(this.actualPositionX, this.actualPositionY);
			
		}
		
		return emplased;
	}
	
	@Override
	public void onFinish(){
		// abort() snaps the entity to the target and clears the stored entity before the listener
		// is told.
		this.abort();
		super.onFinish();
	}
	
	@Override
	public void abort(){
		if(this.entity != null){
			this.entity.setPosition(this.endPositionX, this.endPositionY);
			this.entity = null;
		}
		super.abort();
	}

}
