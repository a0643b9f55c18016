/*
 * Holds one Category for this adapter, reachable as Category.prebidMobile in Kotlin and through
 * getPrebidMobile.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val prebidMobileCategory = Category("PrebidMobile")

/** The log category of this adapter. */
val Category.Companion.prebidMobile: Category
    /**
     * Renames the getter, whose plain JVM name getPrebidMobile would clash with the function
     * below.
     */
    @JvmName("prebidMobileCategory") get() = prebidMobileCategory

fun Category.Companion.getPrebidMobile(): Category = prebidMobileCategory
