/*
 * Callback contract that PrebidMobileAdEventReceiver uses to pass on the activity's broadcast
 * events.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain

interface PrebidMobileAdEvent {
    fun onInterstitialReadyForDisplay()
    fun onInterstitialClicked()
    fun onInterstitialFailedToLoad(message: String)
    fun onInterstitialDisplayed()
    fun onInterstitialClosed()
}
