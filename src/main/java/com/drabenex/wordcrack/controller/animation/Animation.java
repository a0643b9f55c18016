package com.drabenex.wordcrack.controller.animation;

public class Animation{

	public enum State{
		/**The animation is stopped*/
		STOPPED,
		/**The animation is currently running*/
		RUNNING,
		/**The animation is paused*/
		PAUSED,
		/**The animation is finishing*/
		FINISHING
	}
	private State state;
	private AnimationsController.AnimationName name;
	public State getState() {
		return state;
	}
	public void setState(State state) {
		this.state = state;
	}
	protected void setName(AnimationsController.AnimationName name) {
		this.name = name;
	}
	public AnimationsController.AnimationName getName() {
		return name;
	}
	@Override
	public boolean equals(Object obj) {
		// Equality compares names only, so two instances with the same name are equal. List
		// removal in AnimationsController relies on this.
		return (obj instanceof Animation) && ((Animation)obj).getName() == getName();
	}
}
