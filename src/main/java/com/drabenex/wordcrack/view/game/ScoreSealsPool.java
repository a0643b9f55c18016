/*
 * Fixed ring of five score seals sharing one position under a parent, all starting hidden. newSeal
 * advances the index, wrapping from 4 back to 0, and resets that seal, so the oldest seal is
 * reused once five are in flight.
 */
package com.drabenex.wordcrack.view.game;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ScoreSealsPool {
	private static final int POOL_SIZE=5;
	private ScoreSeal seals[];
	private int actualSeal=0;
	
	public ScoreSealsPool(Entity parent, float posX, float posY, VertexBufferObjectManager vbom) {
		seals=new ScoreSeal[POOL_SIZE];
		
		for (int i=0; i<POOL_SIZE; i++) {
			seals[i] = new ScoreSeal(vbom, posX, posY);
			parent.attachChild(seals[i]);
			seals[i].setVisible(false);
		}
	}

    public void unload() {
        for (int i=0; i<POOL_SIZE; i++) {
            seals[i].unload();
            seals[i].clearEntityModifiers();
            seals[i].clearUpdateHandlers();
            seals[i].detachChildren();
            seals[i].detachSelf();
            seals[i] = null;
        }
    }
	
	public ScoreSeal getSeal() {
		// Before any newSeal call this is index 0.
		return seals[actualSeal];
	}
	
	public void newSeal() {
		actualSeal++;
		if (actualSeal>=POOL_SIZE) actualSeal=0;
		seals[actualSeal].reset();
	}

}
