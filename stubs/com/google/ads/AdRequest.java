// Stand-in for the legacy Google AdMob SDK (com.google.ads, 6.x): an ad request.
package com.google.ads;

public class AdRequest {

    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    public enum ErrorCode { INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR }

    public AdRequest addTestDevice(String device) {
        return this;
    }
}
