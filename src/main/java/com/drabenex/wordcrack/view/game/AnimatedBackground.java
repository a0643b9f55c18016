/*
 * Draws full-width fire and freeze effects by observing an AnimationsController. `update` receives
 * each Animation: a RUNNING FIRE or FREEZE starts its effect, and any other state of either name
 * stops whichever effect is current. The constructor builds a tint rectangle and three animated
 * sprites, all hidden and sized to the game view. Fire sweeps the wave sprite up the screen with a
 * red tint trailing below it and asks the controller to refresh tiles on every step. Freeze plays
 * header and footer sprites and fades in a white tint. `unload` disposes everything and clears the
 * shared static fields.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.wordcrack.controller.animation.Animation;
import com.drabenex.wordcrack.controller.animation.AnimationFreeze;
import com.drabenex.wordcrack.controller.animation.AnimationsController;
import com.drabenex.wordcrack.controller.animation.IAnimableWithStates;
import com.drabenex.wordcrack.game.GameFragment;
import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.entityModifiers.PositionModifier;

import java.util.Observable;
import java.util.Observer;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * Animated background showing the fire and freeze effects.
 *
 */
public class AnimatedBackground extends Entity implements IAnimableWithStates, Observer {
	/**
	 * View size read once at construction; the fields are final, so later size changes are not
	 * seen.
	 */
	private final int screenSizeW;
	private final int screenSizeH;
	
	private AnimationsController animationController;
	
	/**
	 * Static, so all instances share these three sprites; `getFireWave` returns the last
	 * constructed wave, and `unload` on any instance sets all three to null.
	 */
	private static AnimatedSprite fireWave;
	private static AnimatedSprite freezeFooter;
	private static AnimatedSprite freezeHeader;
	/**
	 * Tint layer reused by both effects: red at 0.25 alpha for fire, white faded between 0 and
	 * 0.25 for freeze.
	 */
	private Entity colorBackground;
	/**
	 * Only a FIRE or FREEZE animation is ever stored here; null means no effect is showing, which
	 * makes `animationClearStates` do nothing.
	 */
	private Animation currentAnimation;
	
	public AnimatedBackground(GameFragment game, AnimationsController animationsController) {
		this.animationController = animationsController;
		screenSizeW = game.getView().getWidth();
		screenSizeH = game.getView().getHeight();
		
		// Taller than the screen by the wave height, so even when its top sits at the wave's
		// bottom edge it still covers everything below the wave.
		colorBackground = new Rectangle(0,0,screenSizeW,GameResources.get(GameResources.Id.FIRE_WAVE).getHeight() + screenSizeH, game.getVertexBufferObjectManager());
		colorBackground.setVisible(false);
		this.attachChild(colorBackground);
		
		fireWave = new AnimatedSprite(GameResources.get(GameResources.Id.FIRE_WAVE).getWidth(), 
									  GameResources.get(GameResources.Id.FIRE_WAVE).getHeight(), 
									  (TiledTextureRegion) GameResources.get(GameResources.Id.FIRE_WAVE), 
									  game.getVertexBufferObjectManager());
		
		fireWave.setVisible(false);
		fireWave.setWidth(screenSizeW);
		this.attachChild(fireWave);
		// Starts just below the visible area, where the upward sweep begins; `stopFire` parks it
		// back here.
		fireWave.setPosition(0, screenSizeH);
		
		freezeFooter = new AnimatedSprite(GameResources.get(GameResources.Id.FREEZE_FOOTER).getWidth(), 
										  GameResources.get(GameResources.Id.FREEZE_FOOTER).getHeight(), 
										  (TiledTextureRegion) GameResources.get(GameResources.Id.FREEZE_FOOTER), 
										  game.getVertexBufferObjectManager());
		
		freezeFooter.setWidth(screenSizeW);
		freezeFooter.setVisible(false);
		this.attachChild(freezeFooter);
		// Footer placed flush with the bottom edge of the view.
		freezeFooter.setPosition(0, screenSizeH - GameResources.get(GameResources.Id.FREEZE_FOOTER).getHeight());
		
		freezeHeader = new AnimatedSprite(GameResources.get(GameResources.Id.FREEZE_HEADER).getWidth(), 
										  GameResources.get(GameResources.Id.FREEZE_HEADER).getHeight(), 
										  (TiledTextureRegion) GameResources.get(GameResources.Id.FREEZE_HEADER), 
										  game.getVertexBufferObjectManager());
		
		freezeHeader.setWidth(screenSizeW);
		freezeHeader.setVisible(false);
		this.attachChild(freezeHeader);
		freezeHeader.setPosition(0, 0);
	}
	
	@Override
	public void animationAddState(Animation animation) {
		
		// Other animation names are ignored; a new FIRE or FREEZE simply replaces
		// `currentAnimation`, and the start methods clear any tint modifier still running.
		if(animation.getName() == AnimationsController.AnimationName.FIRE || animation.getName() ==  AnimationsController.AnimationName.FREEZE){
			currentAnimation = animation;
			if(animation.getName() == AnimationsController.AnimationName.FIRE)startFire();
			else startFreeze();
		}
	}

	@Override
	public void animationRemoveState(Animation animation) {
		// Removing either name stops whatever effect is current, even if it is the other one,
		// because the stop is chosen from `currentAnimation`.
		if(animation.getName() == AnimationsController.AnimationName.FIRE || animation.getName() ==  AnimationsController.AnimationName.FREEZE){
			animationClearStates();
		}
	}

	@Override
	public void animationClearStates() {
		if(currentAnimation != null){
			// The else branch handles FREEZE, the only other name that can be stored.
			if(currentAnimation.getName() == AnimationsController.AnimationName.FIRE){
				stopFire();
			}
			else {
				stopFreeze();
			}
			currentAnimation = null;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof AnimationsController && data != null && data instanceof Animation) {
			Animation animation = (Animation)data;
			// Any state other than RUNNING is treated as removal.
			if(animation.getState() == Animation.State.RUNNING){
				animationAddState(animation);
			} else {
				animationRemoveState(animation);
			}
		}
	}
	
	private void startFreeze() {
		// Drops a fade-out still running from an earlier stop, so its finish listener cannot hide
		// the tint that is being shown now.
		if(colorBackground.getEntityModifierCount() > 0){
			colorBackground.clearEntityModifiers();
		}
		freezeFooter.setVisible(true);
		freezeHeader.setVisible(true);
		// 200 ms per frame, played once without looping, so the sprites rest on their last frame.
		freezeFooter.animate(200, false);
		freezeHeader.animate(200, false);
		colorBackground.setPosition(0,0);
		colorBackground.setColor(1,1,1, 0.0f);
		colorBackground.setVisible(true);
		// Fades the white tint from 0 to 0.25 alpha over the same duration `stopFreeze` uses to
		// fade it out.
		colorBackground.registerEntityModifier(new AlphaModifier(
				AnimationFreeze.reverseFreezeDuration,
				0,
				0.25f));
	}
	
	private void stopFreeze() {
		// Guards against calls after `unload` has nulled the sprites.
		if(freezeFooter != null && freezeHeader != null && colorBackground != null){		
			// Plays frames with the durations and frame order taken from AnimationFreeze, once.
			freezeFooter.animate(AnimationFreeze.reverseFreezeDurations, AnimationFreeze.reverseFreezeFrames, false);
			freezeHeader.animate(AnimationFreeze.reverseFreezeDurations, AnimationFreeze.reverseFreezeFrames, false);
			colorBackground.registerEntityModifier(new AlphaModifier(
					AnimationFreeze.reverseFreezeDuration,
					0.25f,
					0,
					new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							// Hidden only when the fade completes, so the tint disappears
							// gradually rather than at once.
							freezeFooter.setVisible(false);
							freezeHeader.setVisible(false);
							colorBackground.setVisible(false);
						}
					}));
		}
	}
	
	private void startFire(){
		fireWave.setVisible(true);
		// Loops the wave frames at 100 ms each until `onFinish` or `stopFire` stops them.
		fireWave.animate(100);
		// A pending freeze fade is cancelled here, so its listener will not run; the freeze
		// sprites are hidden directly instead.
		if(colorBackground.getEntityModifierCount() > 0){
			colorBackground.clearEntityModifiers();
			freezeFooter.setVisible(false);
			freezeHeader.setVisible(false);
		}
		float distance = screenSizeH;
		float duration = 2.0f;
		
		// Moves the wave over 2 seconds from y = screen height, just off the bottom, to minus its
		// own height, just off the top, with x held at 0; an 800 px view with a 100 px wave
		// travels from 800 to -100.
		PositionModifier modifierEffectPosition = new PositionModifier(
				duration, 
				0,
				distance,
				0,
				-GameResources.get(GameResources.Id.FIRE_WAVE).getHeight());
		modifierEffectPosition.setEventsListener(new PositionModifier.IOnPositionModifierListener() {
			@Override
			public void onFinish() {
				fireWave.stopAnimation();
			}
			@Override
			public void onUpdate(IEntity pEntity) {
				// Keeps the tint's top at the wave's bottom edge, so the red covers the area the
				// wave has passed, and has the controller refresh tiles on each step.
				colorBackground.setPosition(0, pEntity.getY() + GameResources.get(GameResources.Id.FIRE_WAVE).getHeight());
				animationController.updateTiles();
			}
		});
        		
		fireWave.registerEntityModifier(modifierEffectPosition);
		
		// Aligns the tint with the wave's start position until the first `onUpdate` moves it.
		colorBackground.setPosition(fireWave);
		colorBackground.setColor(1,0,0, 0.25f);
		colorBackground.setVisible(true);
	}
	
	private void stopFire() {
		if(fireWave != null && colorBackground != null){
			// Removing the position modifier ends the sweep early; the wave is then hidden and
			// parked below the screen for the next start.
			fireWave.clearEntityModifiers();
			fireWave.stopAnimation();
			fireWave.setVisible(false);
			fireWave.setPosition(0, screenSizeH);
			// Fades from whatever alpha the tint has now down to 0 over 0.3 seconds, then hides
			// it.
			colorBackground.registerEntityModifier(new AlphaModifier(
					0.3f,
					colorBackground.getAlpha(),
					0,
					new IEntityModifier.IEntityModifierListener(){
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {}
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							colorBackground.setVisible(false);
						}
					}));
		}
	}
	
	/**
	 * Returns null after `unload` has run on any instance.
	 */
	public static AnimatedSprite getFireWave(){
		return fireWave;
	}
	/**
	 * Unloads each sprite's texture, then clears, disposes and detaches the sprites and the tint,
	 * nulls the fields and finally disposes this entity; the null checks skip members already
	 * released.
	 */
	public void unload() {
		if(fireWave != null){
			fireWave.getTextureRegion().getTexture().unload();
			fireWave.clearEntityModifiers ();
			fireWave.detachChildren();
			fireWave.clearUpdateHandlers();
			fireWave.dispose ();
			fireWave.detachSelf ();
			fireWave.reset();
			fireWave = null;
		}
		if(freezeFooter != null){
			freezeFooter.getTextureRegion().getTexture().unload();
			freezeFooter.clearEntityModifiers ();
			freezeFooter.detachChildren();
			freezeFooter.clearUpdateHandlers();
			freezeFooter.dispose ();
			freezeFooter.detachSelf ();
			freezeFooter.reset();
			freezeFooter = null;
		}
		if(freezeHeader != null){
			freezeHeader.getTextureRegion().getTexture().unload();
			freezeHeader.clearEntityModifiers ();
			freezeHeader.detachChildren();
			freezeHeader.clearUpdateHandlers();
			freezeHeader.dispose ();
			freezeHeader.detachSelf ();
			freezeHeader.reset();
			freezeHeader = null;
		}
		
		currentAnimation = null;
		
		if(colorBackground != null){
			colorBackground.detachChildren();
			colorBackground.clearUpdateHandlers ();
			colorBackground.dispose ();
			colorBackground.detachSelf ();
			colorBackground.reset();
			colorBackground = null;
		}
		
		clearEntityModifiers();
		detachChildren();
		clearUpdateHandlers();
		dispose();
		detachSelf();
		reset();
	}
}
