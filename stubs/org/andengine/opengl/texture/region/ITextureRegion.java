// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {

    ITexture getTexture();

    int getTextureX();

    int getTextureY();

    float getWidth();

    float getHeight();
}
