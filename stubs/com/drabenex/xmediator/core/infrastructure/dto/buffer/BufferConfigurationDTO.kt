// Stand-in for the xmediator mediation SDK (not rebuilt): the init reply's buffering DTO (Gson).
package com.drabenex.xmediator.core.infrastructure.dto.buffer

import com.drabenex.xmediator.core.domain.buffer.entities.BufferConfiguration
import com.google.gson.annotations.SerializedName

data class BufferConfigurationDTO(@SerializedName("size") val size: Int) {
    fun toBufferConfiguration() = BufferConfiguration(size)
}
