// Stand-in for the xmediator mediation SDK (not rebuilt): which packages belong to a partner, for
// error attribution, and where such rules come from.
package com.drabenex.xmediator.core.infrastructure.errortracking.common

data class ErrorRule(val partner: String, val packages: Set<String>)
