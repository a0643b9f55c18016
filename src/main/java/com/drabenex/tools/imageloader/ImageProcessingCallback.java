/*
 * Callback interface that receives a source Bitmap through onImageProcessing.
 */
package com.drabenex.tools.imageloader;

import android.graphics.Bitmap;

public interface ImageProcessingCallback {
    public void onImageProcessing(Bitmap aSource);
}
