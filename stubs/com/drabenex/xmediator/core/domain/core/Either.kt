// Stand-in for the xmediator mediation SDK (the adapter's host, not rebuilt): a result that is
// either a value or an error.
package com.drabenex.xmediator.core.domain.core

sealed class Either<out E, out V> {
    data class Success<out E, out V>(val value: V) : Either<E, V>()
    data class Error<out E, out V>(val error: E) : Either<E, V>()
}
