// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture;

/**
 * Plain holder handed to every texture; there is no GL memory to manage.
 */
public class TextureManager {
}
