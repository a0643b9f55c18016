package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

/**
 * What the mediation hands the adapter for one load: the Prebid ad unit's config id, the winning
 * bid response (Prebid Server JSON) and whether the ad is rewarded.
 */
data class PrebidMobileLoadParams(
    val configId: String,
    val bidResponse: String,
    val isRewarded: Boolean,
)
