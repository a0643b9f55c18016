// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A texture of a fixed size that holds bitmap sources; it keeps the sources placed on it.
 */
public class BitmapTextureAtlas extends Texture {

    private final int mWidth;
    private final int mHeight;
    private final List<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
        this(pTextureManager, pWidth, pHeight, TextureOptions.DEFAULT);
    }

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight,
            final TextureOptions pTextureOptions) {
        super(pTextureManager, pTextureOptions);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    /**
     * @throws IllegalArgumentException if the source does not fit at the given place
     */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX,
            final int pTextureY) {
        if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > mWidth
                || pTextureY + pSource.getTextureHeight() > mHeight) {
            throw new IllegalArgumentException("The source does not fit on the atlas.");
        }
        mSources.add(pSource);
    }

    public List<IBitmapTextureAtlasSource> getTextureAtlasSources() {
        return Collections.unmodifiableList(mSources);
    }
}
