package com.drabenex.wordcrack.view.game.entityModifiers;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Counts a fixed duration down in remaining. Subclasses drive their effect from remaining and
 * duration. Only one listener is held at a time.
 */
public abstract class BaseTimedModifier implements IEntityModifier {
	
	protected float remaining;
	protected float duration;
	private boolean autoUnregister;
	private IModifier.IModifierListener<IEntity> modifierListener;
	
	public BaseTimedModifier(float durationInSeconds) {
		
		super();
		this.duration = durationInSeconds;
		this.remaining = this.duration;
		this.autoUnregister = true;
	}

	@Override
	public void reset() {
		this.remaining = this.duration;
	}

	@Override
	public boolean isFinished() {
		return this.remaining == 0;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.autoUnregister;
	}

	@Override
	public void setAutoUnregisterWhenFinished(boolean pRemoveWhenFinished) {
		this.autoUnregister = pRemoveWhenFinished;
	}
	
	public float getSecondsElapsed(){
		return this.duration - this.remaining;
	}
	
	public float getDuration(){
		return this.duration;
	}

	protected void setDuration(float duration){
		this.duration = duration;
	}
	
	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		float emplased;
		// Finished or aborted: nothing runs and onFinish is not called again.
		if (isFinished()) return 0;
		// Strictly greater, so a step that lands exactly on the end takes the finishing branch.
		// That branch sets remaining to exactly 0, which isFinished compares against.
		if (this.remaining > pSecondsElapsed){
			this.remaining -= pSecondsElapsed;
			emplased = pSecondsElapsed;
		}else{
			// This is the part of the step used before the end. For example, remaining 0.1 and a step of
			// 0.25 gives 0.1.
			emplased = this.remaining;
			this.remaining = 0;
			this.onFinish();
		}

		return emplased;
	}
	
	public void onFinish(){
		if (this.modifierListener != null){
			this.modifierListener.onModifierFinished(this, null);
		}
	}

	@Override
	public void addModifierListener(
			IModifierListener<IEntity> pModifierListener) {
		
		// Replaces any earlier listener.
		this.modifierListener = pModifierListener;
	}

	@Override
	public boolean removeModifierListener(
			IModifierListener<IEntity> pModifierListener) {
		
		this.modifierListener = null;
		
		return false;
	}

	@Override
	public IEntityModifier deepCopy()
			throws DeepCopyNotSupportedException {
		
		return null;
	}
	
	/**
	 * Zeroes the timer without calling onFinish, so no listener is notified; later updates do
	 * nothing and the entity drops the modifier as finished.
	 */
	public void abort(){
		this.remaining = 0;
	}
}
