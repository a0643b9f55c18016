/*
 * Marks one board position, given at construction, with the time-boost slug and glow. Every other
 * tile gets null for both, and no tile gets a placeholder.
 */
package com.drabenex.wordcrack.controller.animation;

import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.TileSpriteAE;

public class AnimationTimeBoost extends Animation implements ITileSpriteAnimation{

	private final int specialTile;
	
	public AnimationTimeBoost(int bonusTile){
		super();
		this.specialTile = bonusTile;
		setName(AnimationsController.AnimationName.TIME_BOOST);
	}

	@Override
	public GameResources.Id getPlaceholder(TileSpriteAE tile) {
		return null;
	}

	@Override
	public GameResources.Id getSlug(TileSpriteAE tile) {
		if(tile.getTile().getPosition() == specialTile)
			return GameResources.Id.TILE_TIME_BOOST_NORMAL;
		else
			return null;
	}

	@Override
	public GameResources.Id getGlow(TileSpriteAE tile) {
		
		if(tile.getTile().getPosition() == specialTile)
			return GameResources.Id.GLOW_TIME_BOOST;
		else
			return null;
	}

	
	
	
}
