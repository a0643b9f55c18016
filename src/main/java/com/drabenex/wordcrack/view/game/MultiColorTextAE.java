/*
 * Shows a string as a row of separate single-character Text children so each letter can take its
 * own colour. A fixed pool of maxLenght letters is created up front. setText fills and lays them
 * out, and the colour overrides apply only to the letters in use.
 */
package com.drabenex.wordcrack.view.game;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class MultiColorTextAE extends Entity{
	
	private static final float LETTERS_SEPARATION = 7.5f;
	private ArrayList<Text> letters;
	private int currentLenght;
	private final int maxLenght;
	
	/**
	 * Creates all maxLenght letter slots at once; the font is used for them, while the textOptions
	 * argument is not.
	 */
	public MultiColorTextAE(IFont font, TextOptions textOptions, VertexBufferObjectManager vertexBufferObjectManager, int maxLenght){
		this.letters = new ArrayList<Text>();
		this.maxLenght = maxLenght;
		for (int i = 0; i < maxLenght; i++){
			letters.add(new Text(0, 0, font, "", 32,	new TextOptions(HorizontalAlign.CENTER),vertexBufferObjectManager));
			this.attachChild(letters.get(i));
		}
		currentLenght = 0;        
	}
	
	/**
	 * Characters beyond maxLenght are dropped. For example, "HELLO" with maxLenght 3 shows "HEL"
	 * and sets the length to 3.
	 */
	public void setText(String text){
		for (int i = 0; i < this.maxLenght; i++){
			if (i < text.length())
				letters.get(i).setText(String.valueOf(text.charAt(i)));
			else
				letters.get(i).setText("");
		}
		currentLenght = text.length();
		if (text.length() > maxLenght)
			currentLenght = maxLenght;
		organizeLetters();
	}
	
	public int lenght(){
		return currentLenght;
	}
	
	
	/**
	 * Places the used letters left to right, each starting 7.5 units after the previous letter's
	 * width.
	 */
	private void organizeLetters() {
		float nextX = 0;
		for (int i = 0; i < currentLenght; i++){
			letters.get(i).setPosition(nextX, 0);
			nextX += letters.get(i).getWidth() + LETTERS_SEPARATION;
		}
	}
	
	public Text getLetter(int index){
		// Gives null outside the used letters, including for slots that exist but are currently
		// empty.
		return index < 0 || index >= currentLenght ? null : letters.get(index);
	}
	
	@Override
	public void setColor(final Color pColor) {
		this.setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColorRanged(0, currentLenght, pRed, pGreen, pBlue, pAlpha);
	}
	
	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		setColorRanged(0, currentLenght, pRed, pGreen, pBlue, -1);
	}
	
	public void setColorRanged(int start, int end, final float pRed, final float pGreen, final float pBlue) {
		setColorRanged(start, end, pRed, pGreen, pBlue, -1);
	}
	
	/**
	 * Start is clamped to 0 and end to the current length, so out-of-range bounds colour only
	 * valid letters. An alpha of -1 keeps each letter's own alpha.
	 */
	public void setColorRanged(int start, int end, final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		if (start < 0)
			start = 0;
		if (end > currentLenght)
			end = currentLenght;
		for(int i = start; i < end; i++){
			if(pAlpha == -1){
				this.letters.get(i).setColor(pRed, pGreen, pBlue);
			}else{
				this.letters.get(i).setColor(pRed, pGreen, pBlue, pAlpha);
			}
		}
	}
	
	/**
	 * The width runs from 0 to the right edge of the last used letter; an empty text is 0 wide.
	 */
	public float getWidth() {
		if (currentLenght == 0)
			return 0;
		float lastX = letters.get(currentLenght-1).getX();
		return lastX + letters.get(currentLenght-1).getWidth();
	}
	
	public float getHeight(){
		return currentLenght == 0 ? 0 : letters.get(0).getHeight() ;
	}
	
	/**
	 * Tears down this entity first and then each letter, which leaves the object unusable
	 * afterwards.
	 */
	public void unload() {
		clearEntityModifiers();
		clearUpdateHandlers();
		detachChildren();
		detachSelf();
		dispose();
		
		for (Text text:letters){
			text.clearEntityModifiers();
			text.clearUpdateHandlers();
			text.detachChildren();
			text.detachSelf();
			text.dispose();
		}
	}
	
}
