// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture;

/**
 * Loaded state and options shared by the stand-in's textures.
 */
public abstract class Texture implements ITexture {

    private final TextureManager mTextureManager;
    private final TextureOptions mTextureOptions;
    private boolean mLoadedToHardware;

    protected Texture(final TextureManager pTextureManager, final TextureOptions pTextureOptions) {
        mTextureManager = pTextureManager;
        mTextureOptions = pTextureOptions;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public TextureOptions getTextureOptions() {
        return mTextureOptions;
    }

    @Override
    public void load() {
        mLoadedToHardware = true;
    }

    @Override
    public void unload() {
        mLoadedToHardware = false;
    }

    @Override
    public boolean isLoadedToHardware() {
        return mLoadedToHardware;
    }
}
