/*
 * Supplies a fixed set of error rules, each pairing a label with a set of package names. The set
 * is built once in the companion object, so every repository instance shares it. Several labels
 * list more than one package. Callers get the whole set from findAllRules with no filtering.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.common.repository

import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorRule

/**
 * No constructor arguments or instance state, so any instance returns the same rules.
 */
class DefaultRulesRepository : RulesRepository {

    /**
     * The private companion keeps the rule set out of reach of other classes, so only findAllRules
     * exposes it.
     */
    private companion object {

        /**
         * setOf builds a read-only set that keeps this listing order when iterated, and the labels
         * in it are the only ones this repository knows.
         */
        @Deprecated("This is only a temporary implementation until we have a full solution with a remote configuration")
        private val staticRules: Set<ErrorRule> = setOf(
            ErrorRule("xmediator", setOf("com.drabenex.xmediator", "com.drabenex.android.xmediator")),
            ErrorRule("adcolony", setOf("com.adcolony.sdk")),
            ErrorRule("adview", setOf("com.advg")),
            ErrorRule("aps", setOf("com.amazon.device.ads")),
            ErrorRule("chartboost", setOf("com.chartboost.sdk")),
            ErrorRule("criteo", setOf("com.criteo.publisher")),
            ErrorRule("facebook", setOf("com.facebook.ads")),
            ErrorRule("fyber", setOf("com.fyber.inneractive.sdk", "com.iab.omid.library.fyber")),
            ErrorRule("google", setOf("com.google.android.gms.ads")),
            ErrorRule("hyprmx", setOf("com.hyprmx.android", "com.iab.omid.library.jungroup")),
            ErrorRule("inmobi", setOf("com.inmobi")),
            ErrorRule("ironsource", setOf("com.ironsource")),
            ErrorRule("mintegral", setOf("com.mbridge.msdk")),
            ErrorRule("ogury", setOf("com.ogury.core", "com.iab.omid.library.oguryco", "io.presage")),
            ErrorRule("pangle", setOf("com.bytedance", "com.bykv.vk.openvk", "com.apm.insight")),
            ErrorRule("richaudience", setOf("com.drabenex.xmediator.mediation.ra")),
            ErrorRule("stack", setOf("io.bidmachine", "com.explorestack")),
            ErrorRule("startio", setOf("com.startapp", "com.iab.omid.library.startio")),
            ErrorRule("unity", setOf("com.unity3d.ads", "com.unity3d.services", "com.unity3d.scar")),
            ErrorRule("vungle", setOf("com.vungle.warren")),
            ErrorRule("pollfish", setOf("com.pollfish"))
        )
    }

    /**
     * Returns the shared companion set itself on each call, without building a new one.
     */
    override fun findAllRules(): Set<ErrorRule> = staticRules
}
