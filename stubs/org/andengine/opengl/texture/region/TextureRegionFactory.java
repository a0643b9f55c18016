// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public final class TextureRegionFactory {

    private TextureRegionFactory() {
    }

    /**
     * A region covering the whole texture.
     */
    public static TextureRegion extractFromTexture(final ITexture pTexture) {
        return new TextureRegion(pTexture, 0, 0, pTexture.getWidth(), pTexture.getHeight());
    }

    /**
     * Places the source on the atlas and returns the region it covers.
     */
    public static TextureRegion createFromSource(final BitmapTextureAtlas pBitmapTextureAtlas,
            final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
        pBitmapTextureAtlas.addTextureAtlasSource(pSource, pTextureX, pTextureY);
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, pSource.getTextureWidth(),
                pSource.getTextureHeight());
    }
}
