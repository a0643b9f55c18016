// Stand-in for the xmediator mediation SDK (not rebuilt): the init reply's partner and stats
// entities.
package com.drabenex.xmediator.core.domain.initialization.entities

data class Partner(val name: String, val params: Map<String, Any>)

data class Stats(val enabled: Boolean)
