// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture;

public interface ITexture {

    int getWidth();

    int getHeight();

    /**
     * Records that the texture is loaded; nothing is sent to GL.
     */
    void load();

    void unload();

    boolean isLoadedToHardware();
}
