/*
 * Holds one process-wide loader whose displayImage serves a URL from the in-memory LRU cache when
 * it can. Otherwise it downloads and decodes the image on a BackgroundExecutor thread, caches the
 * result and posts it to the main-thread handler. Cache, handler and loader are shared by all
 * callers.
 */
package com.drabenex.tools.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import org.androidannotations.api.BackgroundExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images by URL off the main thread, keeps them in a memory cache and hands each bitmap to
 * its callback on the main thread. A failed load calls nothing.
 */
public final class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Capacity is counted in bytes through sizeOf: 4 MiB, so for example four 512x512 ARGB_8888
     * bitmaps of 1,048,576 bytes each fit, and adding a fifth evicts the least recently used.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void displayImage(final String url, final ImageProcessingCallback callback) {
        Bitmap cached = mCache.get(url);
        if (cached != null) {
            // A hit runs the callback at once on the calling thread, before displayImage returns.
            callback.onImageProcessing(cached);
            return;
        }
        // Two calls for the same uncached URL both download it; the later put replaces the earlier
        // bitmap.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    in = connection.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // A stream that does not decode gives null, which is neither cached nor
                    // delivered.
                    if (bitmap != null) {
                        mCache.put(url, bitmap);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageProcessing(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any failure, from a bad URL to a network error, is logged and the callback
                    // is never run.
                    Log.w(TAG, "Could not load " + url, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    public void clearMemoryCache() {
        mCache.evictAll();
    }
}
