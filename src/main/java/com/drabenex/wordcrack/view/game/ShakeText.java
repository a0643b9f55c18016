/*
 * Text that can jitter along one axis for a set time: shake stores the parameters and
 * onManagedUpdate moves the text every frame until the time runs out, then snaps it back to the
 * position given to the constructor.
 */
package com.drabenex.wordcrack.view.game;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShakeText extends Text {
	private float duration;
	private float intensity;
	private float currentDuration;
	private boolean shaking;
	/**
	 * Rest position taken from the constructor; later setPosition calls do not change where a
	 * shake ends.
	 */
	private float mX2;
	private float mY2;
	private boolean horizontal;
	private boolean left;
	private boolean up;

	public ShakeText(float pX, float pY, IFont pFont, CharSequence pText,
			int pCharactersMaximum, TextOptions pTextOptions,
			VertexBufferObjectManager vbo) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pTextOptions, vbo);
		mX2 = pX;
		mY2 = pY;
	}
	
	public ShakeText(int pX, int pY, IFont font, CharSequence text, TextOptions textOptions, VertexBufferObjectManager vbo) {
		super(pX, pY, font, text, textOptions, vbo);
		
		mX2 = pX;
		mY2 = pY;
	}

	public void shake(float pDuration, float pIntensity, boolean horizontal) {
		shaking = true;
		this.horizontal = horizontal;
		currentDuration = 0f;
		duration = pDuration;
		intensity = pIntensity;
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (shaking) {
			// Each frame alternates a step of -intensity and +intensity, starting negative.
			// Example: intensity 5, horizontal, from x 100 gives 95, 100, 95 and so on, so the
			// offset stays within -5 to 0.
			currentDuration += pSecondsElapsed;
			if (currentDuration > duration) {
				shaking = false;
				left = false;
				up = false;
				currentDuration = 0;
				setPosition(mX2, mY2);
			} else {
				if (horizontal) {
					if (left) {
						setPosition(getX() + intensity * 1f, getY());
						left = false;
					} else {
						setPosition(getX() + intensity * -1f, getY());
						left = true;
					}
				} else {
					if (up) {
						setPosition(getX(), getY() + intensity * 1f);
						up = false;
					} else {
						setPosition(getX(), getY() + intensity * -1f);
						up = true;
					}
				}
			}

		}
	}
}
