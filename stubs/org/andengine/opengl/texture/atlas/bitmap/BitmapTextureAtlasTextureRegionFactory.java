// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /**
     * Places the source on the atlas and cuts it into columns × rows tiles.
     */
    public static TiledTextureRegion createTiledFromSource(final BitmapTextureAtlas pBitmapTextureAtlas,
            final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY, final int pTileColumns,
            final int pTileRows) {
        pBitmapTextureAtlas.addTextureAtlasSource(pSource, pTextureX, pTextureY);
        return new TiledTextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, pSource.getTextureWidth(),
                pSource.getTextureHeight(), pTileColumns, pTileRows);
    }
}
