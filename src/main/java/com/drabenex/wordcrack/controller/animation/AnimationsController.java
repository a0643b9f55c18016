package com.drabenex.wordcrack.controller.animation;

import java.util.ArrayList;
import java.util.Observable;

public class AnimationsController extends Observable {
	
	public enum AnimationName{
		// The value is the animation's priority
		MIX(0), IDLE(1), FIRE(2), FREEZE(3), WHISPER(4), WISDOM(5), TIME_BOOST(6), END_GAME(7), WORD_RESULT(8), COUNT_DOWN(9), USE_POWERUPS(10);
		private int value;
		
		AnimationName(int value){
			this.value = value;
		}
		
		public int getPriority(){
			return value;
		}
	}
	
	private ArrayList<Animation> runningAnimations;
	
	public AnimationsController(){
		 runningAnimations = new ArrayList<Animation>();
	}
	
	
	/** Fires an animation and notifies the observers*/
	public void fire(final Animation animation){
		animation.setState(Animation.State.RUNNING);
		// One entry per name: a fired animation replaces the earlier one of its name.
		runningAnimations.remove(animation);
		runningAnimations.add(animation);
		setChanged();
		notifyObservers(animation);
	}
	/** Stops the first running animation with the given name*/
	
	public void stop(final AnimationName anim){
		// Searches in insertion order and stops only the first match.
		for(int i=0;i<runningAnimations.size();i++){
			if(runningAnimations.get(i).getName() == anim){
				stop(runningAnimations.get(i));
				
				break;
			}
		}
	}
	/** Stops an animation and notifies the observers*/
		
	public void stop(Animation animation){
		
		animation.setState(Animation.State.STOPPED);
		// Removal uses Animation.equals, so the first running entry with the same name is removed,
		// which may be a different instance.
		runningAnimations.remove(animation);
		
		// Observable sends nothing unless setChanged is called first.
		setChanged();
		notifyObservers(animation);
	}
	
	public void updateTiles(){
		setChanged();
		// This sends a null argument, which observers receive as a request to refresh tiles rather
		// than a specific animation.
		notifyObservers();
	}
	
	public void update(Animation animation){
		setChanged();
		notifyObservers(animation);
	}
	
}
