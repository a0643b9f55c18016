package com.drabenex.wordcrack.utils;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * Texture atlas source that serves an in-memory Bitmap, with the bitmap's size.
 */
public class BitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

	private Bitmap bitmap;
	private final int textureWidth;
	private final int textureHeight;

	public BitmapTextureAtlasSource(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.textureWidth = bitmap.getWidth();
		this.textureHeight = bitmap.getHeight();
	}

	@Override
	public int getTextureWidth() {
		return textureWidth;
	}

	@Override
	public int getTextureHeight() {
		return textureHeight;
	}

	/** Frees the bitmap; the source serves nothing afterwards. */
	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
