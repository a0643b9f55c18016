// Stand-in for the xmediator mediation SDK (not rebuilt): the init reply's nested DTOs (Gson).
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.core.RetryLoadConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.drabenex.xmediator.core.domain.initialization.entities.Stats
import com.google.gson.annotations.SerializedName

data class PartnerInitDTO(
    @SerializedName("name") val name: String,
    @SerializedName("params") val params: Map<String, Any>?,
) {
    fun toPartner() = Partner(name, params ?: emptyMap())
}

data class StatsDTO(@SerializedName("enabled") val enabled: Boolean) {
    fun toStats() = Stats(enabled)
}

data class RetryLoadConfigurationDTO(
    @SerializedName("max_retries") val maxRetries: Int,
    @SerializedName("delay") val delayMillis: Long,
) {
    fun toRetryLoadConfiguration() = RetryLoadConfiguration(maxRetries, delayMillis)
}
