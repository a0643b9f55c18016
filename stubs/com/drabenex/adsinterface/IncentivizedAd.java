// Stand-in for the ads SDK's rewarded-ad interface (ad services are not rebuilt here): what is told
// when a rewarded video was watched to the end.
package com.drabenex.adsinterface;

public interface IncentivizedAd {

    void reward();
}
