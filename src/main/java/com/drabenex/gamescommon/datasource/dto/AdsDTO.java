package com.drabenex.gamescommon.datasource.dto;

/**
 * The ad set-up the API sends: which network serves each placement, kept for ttl seconds after
 * lastUpdateTime.
 */
public class AdsDTO {

    private long lastUpdateTime;
    private long ttl;
    private AdUnitDTO[] mediationconf;

    public AdsDTO() {
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getTtl() {
        return ttl;
    }

    public AdUnitDTO[] getMediationconf() {
        return mediationconf;
    }
}
