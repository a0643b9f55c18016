/*
 * Contract for objects holding animation states that can be added, removed or cleared.
 */
package com.drabenex.wordcrack.controller.animation;

public interface IAnimableWithStates {
	void animationAddState(Animation animationState);
	void animationRemoveState(Animation animationState);
	void animationClearStates();
}
