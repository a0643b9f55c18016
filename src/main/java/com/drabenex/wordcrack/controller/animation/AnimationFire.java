/*
 * Fire look for tile sprites, driven by the vertical position of the shared fire wave. Once the
 * wave's top is above a tile's bottom edge, the tile gets the fire slug, selected if active and
 * normal if not. The fire placeholder shows on active tiles the wave has reached and on any tile
 * the wave overlaps. There is never a glow.
 */
package com.drabenex.wordcrack.controller.animation;

import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.AnimatedBackground;
import com.drabenex.wordcrack.view.game.TileSpriteAE;

public class AnimationFire extends Animation implements ITileSpriteAnimation{

	
	public AnimationFire(){
		super();
		
		setName(AnimationsController.AnimationName.FIRE);
	}

	@Override
	public GameResources.Id getPlaceholder(TileSpriteAE tile) {
		if(tile.getTile().isActive() && AnimatedBackground.getFireWave().getY() < tile.getY() + tile.getHeight()){
			return GameResources.Id.PLACEHOLDER_FIRE;
		} else if (AnimatedBackground.getFireWave().getY() < tile.getY() + tile.getHeight() && AnimatedBackground.getFireWave().getY() + AnimatedBackground.getFireWave().getHeight() > tile.getY()) {
			return GameResources.Id.PLACEHOLDER_FIRE;	
		}else{
			return null;
		}
	}

	@Override
	public GameResources.Id getSlug(TileSpriteAE tile) {
		if(tile.getTile().isActive() && AnimatedBackground.getFireWave().getY() < tile.getY() + tile.getHeight()){
			
			return GameResources.Id.TILE_FIRE_SELECTED;
		} else if (AnimatedBackground.getFireWave().getY() < tile.getY() + tile.getHeight()) {
			return GameResources.Id.TILE_FIRE_NORMAL;			
		}else{
			return null;
		}
	}

	@Override
	public GameResources.Id getGlow(TileSpriteAE tile) {
		return null;
	}

	
	
}
