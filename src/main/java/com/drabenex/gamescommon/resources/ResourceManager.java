package com.drabenex.gamescommon.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads bitmaps from resources, files and assets. Bitmaps read by path are kept until
 * clearCache.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ResourceManager {

    @RootContext
    protected Context mContext;

    private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(mContext.getResources(), resId);
    }

    /**
     * Scaled to the given height, keeping the proportions; null when the resource is no bitmap.
     */
    public Bitmap getBitmap(int resId, int height) {
        Bitmap bitmap = getBitmap(resId);
        if (bitmap == null || bitmap.getHeight() == 0 || bitmap.getHeight() == height) {
            return bitmap;
        }
        int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * An absolute path is read from the file system, anything else from the assets; null when it
     * cannot be read.
     */
    public synchronized Bitmap getBitmap(String path) {
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = readBitmap(path);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    private Bitmap readBitmap(String path) {
        if (new File(path).isAbsolute()) {
            return BitmapFactory.decodeFile(path);
        }
        InputStream in = null;
        try {
            in = mContext.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    /**
     * The density folder the screen's images are taken from: "mdpi", "hdpi", "xhdpi" or
     * "xxhdpi".
     */
    public static String getResourcePrefix(Context context) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        if (density <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (density <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (density <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        }
        return "xxhdpi";
    }
}
