// Stand-in for the legacy Google AdMob SDK (com.google.ads, 6.x): the request that mediation hands
// to a custom event. The app's custom events read nothing from it.
package com.google.ads.mediation;

public class MediationAdRequest {
}
