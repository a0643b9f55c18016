/*
 * Assembles a consent snapshot by combining the stored consent information and economic area from
 * the consent repository with the IAB consent strings found in the app's default shared
 * preferences. get() waits on the private string reader, which switches to the IO dispatcher and
 * yields a pair of nulls whenever the toggle is off.
 */
package com.drabenex.xmediator.core.domain.consent

import android.content.Context
import android.content.SharedPreferences
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LocalCMPEnrichedConsentRepository(
    private val context: Context,
    private val consentInformationRepository: ConsentInformationRepository,
) : CMPEnrichedConsentRepository {

    override suspend fun get(): CMPEnrichedConsent {
        // The pair is destructured in order, so the TC string comes first and the USP string
        // second.
        val (cmpTCString, cmpUSPString) = getCMPConsentStrings()
        return CMPEnrichedConsent(
            consentInformation = consentInformationRepository.get(),
            cmpTCString = cmpTCString,
            cmpUSPString = cmpUSPString,
            economicArea = consentInformationRepository.getEconomicArea()
        )
    }

    private suspend fun getCMPConsentStrings(): Pair<String?, String?> =
        withContext(Dispatchers.IO) {
            if (!XMediatorToggles.isCMPConsentStringEnabled()) {
                return@withContext Pair(null, null)
            }

            val sharedPreferences = getSharedPreferences()

            // A missing key gives null rather than a default value.
            val cmpTCString = sharedPreferences.getString("IABTCF_TCString", null)
            val cmpUSPString = sharedPreferences.getString("IABUSPrivacy_String", null)
            return@withContext Pair(cmpTCString, cmpUSPString)
        }

    /**
     * The package name plus "_preferences" is the file name Android uses for an app's default
     * shared preferences.
     */
    private fun getSharedPreferences(): SharedPreferences = context
        .applicationContext
        .getSharedPreferences(
            context.applicationContext.packageName + "_preferences",
            Context.MODE_PRIVATE
        )
}
