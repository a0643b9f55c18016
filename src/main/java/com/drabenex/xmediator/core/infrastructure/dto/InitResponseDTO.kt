/*
 * Holds the initialization reply as read by Gson through the SerializedName keys and turns it into
 * the domain InitResponse. Conversion walks each nested section through its own converter, wraps
 * the economic area string, and lets absent optional sections stay null.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.buffer.entities.BufferConfiguration
import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.domain.core.RetryLoadConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.InitResponse
import com.drabenex.xmediator.core.domain.initialization.entities.Stats
import com.drabenex.xmediator.core.infrastructure.dto.buffer.BufferConfigurationDTO
import com.google.gson.annotations.SerializedName

/**
 * Nullable fields are the only reply sections the conversion treats as optional.
 */
data class InitResponseDTO(
    @SerializedName("session_id")
    val sessionId: String,

    @SerializedName("partners")
    val partners: List<PartnerInitDTO>,

    @SerializedName("init_timeout")
    val initTimeout: Long,

    @SerializedName("auction_timeout")
    val auctionTimeout: Long,

    @SerializedName("stats")
    val stats: StatsDTO,

    @SerializedName("retry_load")
    val retryLoadConfigurationDTO: RetryLoadConfigurationDTO?,

    @SerializedName("toggles")
    val toggles: Set<String>,

    @SerializedName("economic_area")
    val economicArea: String?,

    @SerializedName("buffering")
    val bufferConfiguration: BufferConfigurationDTO?,

    @SerializedName("remote_config")
    val remoteConfig: Map<String, Any>,

    @SerializedName("enable_local_logs")
    val enableLocalLogs: Boolean
) {
    /**
     * Values are passed by position, so their order must follow the InitResponse constructor.
     */
    internal fun toInitResponse(): InitResponse {
        val stats: Stats = stats.toStats()
        // A missing retry_load section yields null rather than a default configuration.
        val retryLoadConfiguration: RetryLoadConfiguration? = retryLoadConfigurationDTO?.toRetryLoadConfiguration()
        // The initializer still reads the property, because the new local is not yet in scope on
        // its own right-hand side.
        val bufferConfiguration: BufferConfiguration? = bufferConfiguration?.toBufferConfiguration()
        // Session id, timeouts, remote config and the log flag pass through unchanged, and
        // partners keep their order.
        return InitResponse(
            sessionId,
            partners.map { partner -> partner.toPartner() },
            initTimeout,
            auctionTimeout,
            stats,
            retryLoadConfiguration,
            economicArea?.let { EconomicArea(it) },
            bufferConfiguration,
            remoteConfig,
            enableLocalLogs
        )
    }
}
