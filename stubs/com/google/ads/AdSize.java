// Stand-in for the legacy Google AdMob SDK (com.google.ads, 6.x): banner sizes.
package com.google.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
