// Stand-in for the Prebid Mobile SDK (not served here): what an interstitial controller reports.
package org.prebid.mobile.rendering.bidding.interfaces;

import org.prebid.mobile.api.exceptions.AdException;

public interface InterstitialControllerListener {

    void onInterstitialReadyForDisplay();

    void onInterstitialClicked();

    void onInterstitialFailedToLoad(AdException exception);

    void onInterstitialDisplayed();

    void onInterstitialClosed();
}
