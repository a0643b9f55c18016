// Stand-in for the xmediator mediation SDK (not rebuilt): why an adapter failed to load.
package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterLoadError {
    object Unexpected : AdapterLoadError()
    data class RequestFailed(val adapterCode: Int?, val errorName: String?, val reason: String?) : AdapterLoadError()
}
