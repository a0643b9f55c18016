/*
 * Runs AndEngine's eased move but writes each interpolated point through the tile's
 * setPositionWithPlaceholder instead of plain setPosition.
 */
package com.drabenex.wordcrack.view.game.entityModifiers;

import com.drabenex.wordcrack.view.game.TileSpriteAE;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveTileModifier extends MoveModifier {

	public MoveTileModifier(float pDuration, float pFromX, float pToX,
			float pFromY, float pToY, IEaseFunction pEaseFunction) {
		
		super(pDuration, pFromX, pToX, pFromY, pToY, pEaseFunction);
	}

    @Override
    protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float pX, final float pY) {

        // Because of this cast the modifier may only be registered on TileSpriteAE entities; any
        // other entity throws ClassCastException.
        TileSpriteAE tileEntity = (TileSpriteAE) pEntity;
        tileEntity.setPositionWithPlaceholder(pX, pY);
    }

}
