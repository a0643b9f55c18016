// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture.atlas.bitmap.source;

/**
 * A bitmap to be placed on a BitmapTextureAtlas; the stand-in reads only its size.
 */
public interface IBitmapTextureAtlasSource {

    int getTextureWidth();

    int getTextureHeight();
}
