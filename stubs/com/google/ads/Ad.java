// Stand-in for the legacy Google AdMob SDK (com.google.ads, 6.x), which is not on Maven Central.
// Only the members the app calls; no ad is ever served.
package com.google.ads;

public interface Ad {
}
