/*
 * Picks the resource id for a tile sprite's placeholder, slug and glow layers. The implementations
 * shown return null where they set no image.
 */
package com.drabenex.wordcrack.controller.animation;

import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.TileSpriteAE;

public interface ITileSpriteAnimation {	
	public GameResources.Id getPlaceholder(TileSpriteAE tile);
	public GameResources.Id getSlug(TileSpriteAE tile);
	public GameResources.Id getGlow(TileSpriteAE tile);
}
