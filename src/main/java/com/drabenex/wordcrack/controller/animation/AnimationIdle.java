/*
 * Default tile look: the normal placeholder, a selected or normal slug by active state, and no
 * glow. AnimationEndGame and AnimationMix reuse this and change only the name.
 */
package com.drabenex.wordcrack.controller.animation;

import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.TileSpriteAE;

public class AnimationIdle extends Animation implements ITileSpriteAnimation{

	public AnimationIdle(){
		setName(AnimationsController.AnimationName.IDLE);
	}
	
	@Override
	public GameResources.Id getPlaceholder(TileSpriteAE tile) {
		return GameResources.Id.PLACEHOLDER_NORMAL;
	}

	@Override
	public GameResources.Id getSlug(TileSpriteAE tile) {
		return tile.getTile().isActive() ? GameResources.Id.TILE_SELECTED : GameResources.Id.TILE_NORMAL;		
	}

	@Override
	public GameResources.Id getGlow(TileSpriteAE tile) {
		return null;
	}


}
