// Stand-in for the Prebid Mobile SDK (not served here): an ad unit's settings.
package org.prebid.mobile.configuration;

public class AdUnitConfiguration {

    private String configId;
    private boolean rewarded;

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public String getConfigId() {
        return configId;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public boolean isRewarded() {
        return rewarded;
    }
}
