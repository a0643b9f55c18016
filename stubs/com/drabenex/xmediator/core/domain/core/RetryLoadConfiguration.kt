// Stand-in for the xmediator mediation SDK (not rebuilt): how failed loads are retried.
package com.drabenex.xmediator.core.domain.core

data class RetryLoadConfiguration(val maxRetries: Int, val delayMillis: Long)
