/*
 * Callback for reporting that an ad failed to load.
 */
package com.drabenex.wordcrack.ads;

public interface AdMobErrorListener {
    void onLoadError();
}
