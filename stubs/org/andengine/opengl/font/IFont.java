// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {

    ITexture getTexture();

    float getLineHeight();

    /**
     * The width of one line of text in this font; a stand-in addition that Text sizes itself with.
     */
    float measureText(CharSequence pText);
}
