/*
 * Image helpers; getRoundedCornerSquareBitmap crops the centred square of the source, then paints
 * it through a clamped BitmapShader as a rounded rectangle onto a new ARGB_8888 bitmap, which
 * leaves the corners transparent.
 */
package com.drabenex.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** A square crop of the bitmap with rounded corners of the given radius (in pixels). */
    public static Bitmap getRoundedCornerSquareBitmap(Bitmap source, float radius) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centres the crop: a 300x200 source gives size 200 and a left offset of 50.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        return output;
    }
}
