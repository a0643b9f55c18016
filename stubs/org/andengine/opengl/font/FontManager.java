// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.font;

/**
 * Plain holder handed to every font; there are no glyph textures to update.
 */
public class FontManager {
}
