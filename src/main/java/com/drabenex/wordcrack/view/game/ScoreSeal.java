/*
 * Seal sprite with a centred score text that plays the feedback for a checked word. setText fits
 * the score inside the seal and plays a short zoom bounce. A word result passed to
 * animationAddState then either swaps to the active seal and fades it and the text out while
 * sliding, or shakes the seal. The modifiers are built once and reused, so each is rewound before
 * or after every run.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.wordcrack.controller.BoardController;
import com.drabenex.wordcrack.controller.animation.Animation;
import com.drabenex.wordcrack.controller.animation.AnimationWordResult;
import com.drabenex.wordcrack.controller.animation.IAnimableWithStates;
import com.drabenex.wordcrack.game.GameMetrics;
import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.entityModifiers.ShakeModifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticIn;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class ScoreSeal extends Entity implements IAnimableWithStates {
	/**
	 * Home position from the constructor; the move and shake listeners and animationClearStates
	 * return the seal here, and moveUp is built from it.
	 */
	float x,y;
	Text scoreText;
	Sprite sealActive;
	Sprite sealNormal;
	SequenceEntityModifier zoomBounce;
	AlphaModifier fadeOut;
	MoveModifier moveUp;
	ShakeModifier shake;
	
	public ScoreSeal(VertexBufferObjectManager vbom, float x, float y) {
		this.x=x;
		this.y=y;
		setPosition(x, y);
		
		// Both sprites share one square size and position; only one is visible at a time, the
		// normal one except during a valid-word animation.
		sealActive = new Sprite(0,0, GameMetrics.word_holder_ribbon_side, GameMetrics.word_holder_ribbon_side, GameResources.get(GameResources.Id.SCORE_SEAL_ACTIVE), vbom);
		sealNormal = new Sprite(0,0, GameMetrics.word_holder_ribbon_side, GameMetrics.word_holder_ribbon_side, GameResources.get(GameResources.Id.SCORE_SEAL), vbom);
		scoreText = new Text(0, 0, GameResources.get(GameResources.FontName.TILE_MAIN), "", 10,new TextOptions(HorizontalAlign.CENTER), vbom);
		
		attachChild(sealActive);
		attachChild(sealNormal);
		attachChild(scoreText);
		
		// GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA so that fading works
		sealActive.setVisible(false);
		sealActive.setBlendFunction(770,771);
		scoreText.setBlendFunction(770,771);
		
		// Must run after x and y are stored, since moveUp captures them as its start and end
		// points.
		initializeModifiers();
	}
	
	@Override
	public void reset() {
		super.reset();
		// Hidden after the base reset and stripped of modifiers, so a recycled seal stays off
		// screen until the caller shows it.
		setVisible(false);
		animationClearStates();
	}

	@Override
	public void animationAddState(Animation animation) {
		if (animation instanceof AnimationWordResult) {
			AnimationWordResult wordResult=(AnimationWordResult)animation;
			if (wordResult.getResult()==BoardController.CheckWordResult.VALID) {
				animateValidWord();
			} else {
				animateInvalidWord();
			}
		}
	}

	@Override
	public void animationRemoveState(Animation animation) {
		//There is no need to remove the animation.
		//Just keep moving the seals up.
	}

	@Override
	public void animationClearStates() {
		clearEntityModifiers();
		setPosition(x, y);
	}
	
	public void setText(String text) {
		scoreText.setText(text);
		
		// Scores wider than 70% of the seal side are scaled down to fit. Example: a side of 100
		// gives a limit of 70, so text 140 wide gets scale 0.5; narrower text goes back to scale
		// 1, so an earlier shrink does not persist.
		float maxLenght = GameMetrics.word_holder_ribbon_side * 0.7f;
		if (scoreText.getWidth() > maxLenght) {
			scoreText.setScale(maxLenght/scoreText.getWidth());
		} else {
			scoreText.setScale(1f);
		}
		scoreText.setPosition(GameMetrics.word_holder_ribbon_side/2-scoreText.getWidth()/2, GameMetrics.word_holder_ribbon_side/2-scoreText.getHeight()/2);

		animateZoomBounce();
	}
	
	private void animateZoomBounce() {
		zoomBounce.reset();
		registerEntityModifier(zoomBounce);
	}
	
	private void animateValidWord() {
		sealActive.setVisible(true);
		sealNormal.setVisible(false);
		// fadeOut drives the seal and a matching alpha modifier drives the text, so they fade together.
		// The fadeOut finish listener clears both and resets it.
		sealActive.registerEntityModifier(fadeOut);
		scoreText.registerEntityModifier(new AlphaModifier(0.7f, 1, 0));
		
		// moveUp runs on the whole seal entity, so the text and both sprites travel together; its
		// finish listener restores visibility, alpha and position.
		registerEntityModifier(moveUp);
	}
	
	private void animateInvalidWord() {
		// shake is rewound here, unlike fadeOut and moveUp, which rewind themselves in their
		// finish listeners.
		shake.reset();
		registerEntityModifier(shake);
	}
	
	private void initializeModifiers() {
		zoomBounce = new SequenceEntityModifier(
				new ScaleModifier(0.2f, 1.0f, 1.2f, EaseElasticIn.getInstance()),
				new ScaleModifier(0.2f, 1.2f, 1.0f, EaseElasticOut.getInstance())
		);
		zoomBounce.setAutoUnregisterWhenFinished(true);
		
		fadeOut = new AlphaModifier(0.7f, 1, 0);
		fadeOut.setAutoUnregisterWhenFinished(true);
		fadeOut.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				sealActive.clearEntityModifiers();
				scoreText.clearEntityModifiers();
				fadeOut.reset();
			}
		});
		
		// Shifts y by one seal side over 0.7 s, the same duration as the fade, so the seal is
		// fully faded when it stops.
		moveUp=new MoveModifier(0.7f, x, x, y, y-GameMetrics.word_holder_ribbon_side);
		moveUp.setAutoUnregisterWhenFinished(true);
		moveUp.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Returns the seal to its idle look: hidden, normal sprite shown, at home, with
				// the modifier rewound for the next valid word.
				setVisible(false);
				sealActive.setAlpha(1); //restore the alpha of the active seal, it was faded out
				scoreText.setAlpha(1);
				sealActive.setVisible(false);
				sealNormal.setVisible(true);
				setPosition(x,y);
				moveUp.reset();
			}
		});
		
		shake = new ShakeModifier(0.5f, 5,true);
		shake.setAutoUnregisterWhenFinished(true);
		shake.addModifierListener(new IModifier.IModifierListener<IEntity>() {
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// The sprites and alpha were not changed by the shake, so hiding and repositioning
				// is enough.
				setVisible(false);
				setPosition(x,y);
			}
		});
	}
	
	/**
	 * Detaches and drops the children and modifier references; afterwards setText or any animation
	 * call would hit null fields.
	 */
	public void unload() {
		scoreText.clearEntityModifiers();
		scoreText.clearUpdateHandlers();
		scoreText.detachChildren();
		scoreText.detachSelf();
		scoreText = null;
		
		sealNormal.clearEntityModifiers();
		sealNormal.clearUpdateHandlers();
		sealNormal.detachChildren();
		sealNormal.detachSelf();
		sealNormal = null;
		
		sealActive.clearEntityModifiers();
		sealActive.clearUpdateHandlers();
		sealActive.detachChildren();
		sealActive.detachSelf();
		sealActive = null;
		
		zoomBounce = null;
		fadeOut = null;
		moveUp = null;
		shake = null;
	}
}
