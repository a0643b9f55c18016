/*
 * Moves an entity linearly from a start point to an end point over its duration, dragging a list
 * of follower entities to the same spot each step and reporting each step and the end to an
 * optional events listener. Listeners passed to addModifierListener are stored as followers, not
 * notified.
 */
package com.drabenex.wordcrack.view.game.entityModifiers;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public class PositionModifier extends BaseTimedModifier {

	private final float initialX;
	private final float initialY;
	private final float finalX;
	private final float finalY;
	IOnPositionModifierListener eventsListener;
	ArrayList<IEntity> modifiables;
	
	public PositionModifier(float durationInSeconds, float initialX,
			float initialY, float finalX, float finalY) {
		
		super(durationInSeconds);
		
		this.initialX = initialX;
		this.initialY = initialY;
		this.finalX = finalX;
		this.finalY = finalY;
		
		this.modifiables = new ArrayList<IEntity>();
	}
	
	public void setEventsListener(IOnPositionModifierListener listener){
		this.eventsListener = listener;
	}
	
	@Override
	public void addModifierListener(IModifier.IModifierListener<IEntity> pModifierListener) {

		// Listeners must also be IEntity instances; otherwise the cast throws ClassCastException.
		this.modifiables.add((IEntity) pModifierListener);
	}
	
	@Override
	public boolean removeModifierListener(IModifier.IModifierListener<IEntity> pModifierListener) {

		if (this.modifiables.contains((IEntity) pModifierListener)){
			this.modifiables.remove((IEntity) pModifierListener);
			
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public float onUpdate(float deltaT, IEntity entity) {
		// Once finished, updates return 0 without moving anything, so the events listener hears
		// onFinish at most once per run.
		if (isFinished()) return 0;
		float emplased;
		emplased = super.onUpdate(deltaT, entity);
		
		// Progress is elapsed/duration, read after the base step: duration 2 s, X from 0 to 100
		// and 0.5 s elapsed give 0 + 100 × 0.25 = 25; the final step lands exactly on finalX.
		float newX = this.initialX + ((this.finalX - this.initialX)  * ((this.duration - this.remaining) / this.duration));
	    float newY = this.initialY + ((this.finalY - this.initialY)  * ((this.duration - this.remaining) / this.duration));
		
		entity.setPosition(newX, newY);
		
		for (IEntity modifiable : modifiables){
			modifiable.setPosition(entity);
		}
		
		if (this.eventsListener != null){
			this.eventsListener.onUpdate(entity);
			
			if (this.remaining == 0){
				this.eventsListener.onFinish();
			}
		}
		
		return emplased;
	}
	
	@Override
	public IEntityModifier deepCopy()
			throws IModifier.DeepCopyNotSupportedException {
		
		throw new IModifier.DeepCopyNotSupportedException();
	}
	
    public interface IOnPositionModifierListener {

        public void onFinish();
        public void onUpdate(IEntity updatedEntity);
    }
}
