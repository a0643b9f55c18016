/*
 * Holds the initialization result as an immutable data class. The retry-load configuration, the
 * economic area and the buffer configuration are nullable and may be absent, while remoteConfig
 * keeps its values untyped as Any.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.domain.buffer.entities.BufferConfiguration
import com.drabenex.xmediator.core.domain.consent.EconomicArea
import com.drabenex.xmediator.core.domain.core.RetryLoadConfiguration

internal data class InitResponse(
    val sessionId: String,
    val partners: List<Partner>,
    val initTimeout: Long,
    val auctionTimeout: Long,
    val stats: Stats,
    val retryLoadConfiguration: RetryLoadConfiguration?,
    val economicArea: EconomicArea?,
    val bufferConfiguration: BufferConfiguration?,
    val remoteConfig: Map<String, Any>,
    val enableLocalLogs: Boolean
)
