/*
 * Builds the Prebid SDK's ad unit configuration and parsed bid response from one load's params. It
 * reports the outcome through a callback instead of a return value.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

/**
 * The Prebid SDK's objects built from the load params.
 */
class PrebidMobileParams(
    val adUnitConfiguration: AdUnitConfiguration,
    val bidResponse: BidResponse,
) {
    companion object {
        /**
         * Gives Success with the params, or Error(RequestFailed) when the bid response can't be
         * read.
         */
        fun createFrom(
            loadParams: PrebidMobileLoadParams,
            callback: (Either<AdapterLoadError, PrebidMobileParams>) -> Unit,
        ) {
            // Any exception while building the configuration or parsing the bid JSON becomes the
            // Error result.
            val result: Either<AdapterLoadError, PrebidMobileParams> = try {
                val configuration = AdUnitConfiguration().apply {
                    configId = loadParams.configId
                    isRewarded = loadParams.isRewarded
                }
                Either.Success(PrebidMobileParams(configuration, BidResponse(loadParams.bidResponse)))
            } catch (e: Exception) {
                Either.Error(AdapterLoadError.RequestFailed(null, "invalid_bid_response", e.message))
            }
            // The callback is called once, on the caller's thread, outside the try, so an
            // exception it throws is not turned into an Error.
            callback(result)
        }
    }
}
