/*
 * Keeps one process-wide flag recording whether the last interstitial attempt was shown.
 */
package com.drabenex.wordcrack.ads;

public class AdsMediator {

    /**
     * False until either setter runs, so the banner is hidden by default.
     */
    private static boolean showBanner;

    public static void interstitialShowed() {
        showBanner = false;
    }

    public static void interstitialNotShowed() {
        showBanner = true;
    }

    public static boolean showBanner() {
        return showBanner;
    }

}
