package com.drabenex.xmediator.mediation.prebid_mobile.utils

/**
 * Splits a Prebid SDK error message, "<error name>: <reason>", into its parts; adapterCode is the
 * first number in the reason (such as an HTTP status), if any.
 */
internal class PBMErrorParser(message: String?) {
    val errorName: String?
    val reason: String?
    val adapterCode: Int?

    init {
        val text = message ?: ""
        val separator = text.indexOf(": ")
        errorName = if (separator >= 0) text.substring(0, separator) else null
        reason = if (separator >= 0) text.substring(separator + 2) else message
        adapterCode = reason?.let { Regex("\\d+").find(it)?.value?.toIntOrNull() }
    }
}
