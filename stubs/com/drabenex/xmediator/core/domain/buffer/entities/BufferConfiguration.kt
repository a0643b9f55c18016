// Stand-in for the xmediator mediation SDK (not rebuilt): how many ads it keeps loaded ahead.
package com.drabenex.xmediator.core.domain.buffer.entities

data class BufferConfiguration(val size: Int)
