// Stand-in for the xmediator mediation SDK (not rebuilt): the consent types and repositories.
package com.drabenex.xmediator.core.domain.consent

data class EconomicArea(val value: String)

data class ConsentInformation(val hasUserConsent: Boolean?, val doNotSell: Boolean?)

data class CMPEnrichedConsent(
    val consentInformation: ConsentInformation,
    val cmpTCString: String?,
    val cmpUSPString: String?,
    val economicArea: EconomicArea?,
)

interface ConsentInformationRepository {
    fun get(): ConsentInformation
    fun getEconomicArea(): EconomicArea?
}

interface CMPEnrichedConsentRepository {
    suspend fun get(): CMPEnrichedConsent
}
