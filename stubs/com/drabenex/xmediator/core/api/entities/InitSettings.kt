// Stand-in for the xmediator mediation SDK (not rebuilt): the settings an app initializes it with.
package com.drabenex.xmediator.core.api.entities

data class InitSettings(val clientVersion: String? = null)
