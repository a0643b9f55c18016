// Stand-in for the xmediator mediation SDK (not rebuilt): its feature toggles, which its init reply
// sets.
package com.drabenex.xmediator.core.utils

object XMediatorToggles {
    var toggles: Set<String> = emptySet()

    fun isCMPConsentStringEnabled(): Boolean = "cmp_consent_string" in toggles
}
