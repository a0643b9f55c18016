/*
 * Highlights a path of board positions. Each tile on the path gets the wisdom placeholder and
 * glow. Only the path's first tile gets the wisdom slug, and only while it is not active. A null
 * path yields null from every method.
 */
package com.drabenex.wordcrack.controller.animation;

import com.drabenex.wordcrack.controller.Path;
import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.TileSpriteAE;

public class AnimationWisdom extends Animation implements ITileSpriteAnimation{

	
	private final Path path;

	public AnimationWisdom(Path path){
		super();
		
		
		setName(AnimationsController.AnimationName.WISDOM);
		this.path = path;
	}
	

	@Override
	public GameResources.Id getPlaceholder(TileSpriteAE tile) {
		if(path == null) return null;
		for(Integer tilePath : path){
			if(tilePath == tile.getTile().getPosition()){
				return GameResources.Id.PLACEHOLDER_WISDOM;
			}
		}
		
		return null;
	}

	@Override
	public GameResources.Id getSlug(TileSpriteAE tile) {
		// Without a path there is no first tile to mark
		if(path == null || path.size() == 0) return null;
		// Once the player activates the first tile, its slug falls back to null.
		if(tile.getTile().getPosition() == path.get(0) && !tile.getTile().isActive()) return GameResources.Id.TILE_WISDOM_NORMAL;
		else return null;
		
	}

	@Override
	public GameResources.Id getGlow(TileSpriteAE tile) {
		if(path == null) return null;
		for(Integer tilePath : path){
			if(tilePath == tile.getTile().getPosition()){
				return GameResources.Id.GLOW_WISDOM;
			}
		}
		
		return null;
	}
	
	public Path getPath(){
		return this.path;
	}

}
