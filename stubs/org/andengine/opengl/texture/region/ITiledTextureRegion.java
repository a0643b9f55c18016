// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture.region;

/**
 * A region cut into equal tiles; its width and height are those of one tile.
 */
public interface ITiledTextureRegion extends ITextureRegion {

    int getTileCount();
}
