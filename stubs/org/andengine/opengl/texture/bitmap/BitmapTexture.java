// Stand-in for AndEngine GLES2: the engine and renderer are not rebuilt.
package org.andengine.opengl.texture.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * A texture made from one image stream. The constructor reads only the image's bounds, so the
 * texture has the image's size.
 */
public class BitmapTexture extends Texture {

    private final IInputStreamOpener mInputStreamOpener;
    private final int mWidth;
    private final int mHeight;

    /**
     * @throws IOException if the stream cannot be opened or is not an image
     */
    public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener,
            final TextureOptions pTextureOptions) throws IOException {
        super(pTextureManager, pTextureOptions);
        mInputStreamOpener = pInputStreamOpener;
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        final InputStream in = pInputStreamOpener.open();
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("The stream holds no readable image.");
        }
        mWidth = bounds.outWidth;
        mHeight = bounds.outHeight;
    }

    public IInputStreamOpener getInputStreamOpener() {
        return mInputStreamOpener;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }
}
