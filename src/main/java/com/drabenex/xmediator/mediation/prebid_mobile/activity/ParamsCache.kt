package com.drabenex.xmediator.mediation.prebid_mobile.activity

import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands an adapter's loaded params to the render activity it launches, keyed by the adapter's log
 * tag.
 */
internal object ParamsCache {
    private val params = ConcurrentHashMap<String, PrebidMobileParams>()

    fun addParams(logTag: String, prebidMobileParams: PrebidMobileParams) {
        params[logTag] = prebidMobileParams
    }

    fun getPrebidMobileParams(logTag: String): PrebidMobileParams? = params[logTag]

    fun removeParams(logTag: String) {
        params.remove(logTag)
    }
}
