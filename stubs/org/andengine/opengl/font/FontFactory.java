// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.ITexture;

/**
 * Makes plain font holders. The asset is not opened: only its path is kept. Anti-aliasing and
 * stroke-only drawing change only how glyphs would be drawn, so they are not kept.
 */
public final class FontFactory {

    private FontFactory() {
    }

    public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
            final int pColor) {
        return new Font(pFontManager, pTexture, pAssetPath, pSize, pColor, 0, 0);
    }

    public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture,
            final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias,
            final int pColor, final float pStrokeWidth, final int pStrokeColor, final boolean pStrokeOnly) {
        return new Font(pFontManager, pTexture, pAssetPath, pSize, pColor, pStrokeWidth, pStrokeColor);
    }
}
