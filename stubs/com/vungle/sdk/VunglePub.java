// Stand-in for the Vungle SDK 1.x (not served by any registry): no video is ever available, so
// nothing is displayed.
package com.vungle.sdk;

public final class VunglePub {

    private VunglePub() {
    }

    public static boolean isVideoAvailable() {
        return false;
    }

    public static void displayAdvert() {
    }
}
