/*
 * Draws a hidden coloured bar that joins two tiles. A row of arrow sprites rides along it,
 * animated by a LoopConnectorModifier; `unload` disposes the arrows.
 */
package com.drabenex.wordcrack.view.game;

import com.drabenex.wordcrack.game.GameMetrics;
import com.drabenex.wordcrack.game.GameResources;
import com.drabenex.wordcrack.view.game.entityModifiers.LoopConnectorModifier;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Line displayed between connected tiles.
 * 
 */
public class ConnectionLine extends Rectangle {
	private Sprite[] arrows;

	public ConnectionLine(final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The length spans one tile plus a margin on each side.
		super(0, 0, GameMetrics.tile_margin*2+GameMetrics.tile_side, GameMetrics.connector_thick, pVertexBufferObjectManager);

        this.setColor(0.98f, 0.82f, 0.31f);
        this.setVisible(false);
		// Pivot at the left end's vertical middle, so rotation aims the line from its start point.
		setRotationCenter(0, GameMetrics.connector_thick * 0.5f);
		
		// As many square arrows as fit in one tile plus one margin, truncated; margin 10, side 100
		// and thickness 20 give 5.
		int arrowsAmount = (int) ((GameMetrics.tile_margin + GameMetrics.tile_side)/GameMetrics.connector_thick);
		arrows = new Sprite[arrowsAmount];
        for (int i = 0; i < arrowsAmount; ++i) {
        	arrows[i] = new Sprite(0, 0, GameMetrics.connector_thick, GameMetrics.connector_thick, 
        			GameResources.get(GameResources.Id.CONNECTOR_ARROW), pVertexBufferObjectManager);
            
        	attachChild(arrows[i]);
        }
        
        registerEntityModifier(new LoopConnectorModifier(arrows));
	}

	@Override
	public void setPosition(float pX, float pY) {
		// `pY` names the centre line; the top edge is moved up by half the thickness.
		super.setPosition(pX, pY - GameMetrics.connector_thick * 0.5f);
	}
	
	
	public void unload() {

		clearEntityModifiers();
		clearUpdateHandlers();
		detachChildren();

		// Uses the same formula as the constructor to get the arrow count.
		int arrowsAmount = (int) ((GameMetrics.tile_margin + GameMetrics.tile_side)/GameMetrics.connector_thick);
		for (int i = 0; i < arrowsAmount; ++i) {
			arrows[i].dispose ();
			arrows[i] = null;
        }
		arrows = null;
		
	}
}
