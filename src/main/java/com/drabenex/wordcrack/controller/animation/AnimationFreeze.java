/*
 * Freeze look: every tile's slug is freeze selected or freeze normal, by its active flag, with no
 * placeholder or glow. The class is also tagged as affecting the word being formed.
 */
package com.drabenex.wordcrack.controller.animation;

import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.TileSpriteAE;

public class AnimationFreeze extends Animation implements ITileSpriteAnimation, IFormingWordAnimation{

	public static final long FREEZE_FRAME_DURATION = 200;
	
	public static final long[] reverseFreezeDurations = {200, 200, 200, 200, 200, 200};
	public static final int[] reverseFreezeFrames = {5,4,3,2,1,0};
	/**
	 * The frames are multiplied as longs before dividing by a float: 200 × 6 = 1200, and 1200 /
	 * 1000.0f = 1.2 for the sequence that plays frames 5 down to 0.
	 */
	public static final float reverseFreezeDuration = FREEZE_FRAME_DURATION * reverseFreezeFrames.length / 1000.0f;
	
	
	
	public AnimationFreeze(){
		super();
		setName(AnimationsController.AnimationName.FREEZE);
	}

	@Override
	public GameResources.Id getPlaceholder(TileSpriteAE tile) {
		
		
		return null;
	}

	@Override
	public GameResources.Id getSlug(TileSpriteAE tile) {
		return tile.getTile().isActive() ? GameResources.Id.TILE_FREEZE_SELECTED : GameResources.Id.TILE_FREEZE_NORMAL;
	}

	@Override
	public GameResources.Id getGlow(TileSpriteAE tile) {
		return null;
	}

}
