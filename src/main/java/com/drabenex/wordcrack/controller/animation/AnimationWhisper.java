/*
 * Whisper animation holding a fixed word, tagged as affecting the word being formed, with no tile
 * images.
 */
package com.drabenex.wordcrack.controller.animation;

public class AnimationWhisper extends Animation implements IFormingWordAnimation {


	private final String word;
	public static final long FADE_TIME = 5000;
	
	public AnimationWhisper(String word){
		super();
		setName(AnimationsController.AnimationName.WHISPER);
		this.word = word;
	}

	public String getWord() {
		return word;
	}
	
}
