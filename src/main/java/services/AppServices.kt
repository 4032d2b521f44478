package services

import filter.AdditionalConsent
import personalization.PersonalizationLevel

// The user's consent answer: personalization level, TCF string and Google additional consent.
class AppServices(
    val personalizationLevel: PersonalizationLevel,
    val tcString: String,
    val additionalConsent: AdditionalConsent,
) {
    fun hasConsent() = personalizationLevel == PersonalizationLevel.Personalized

    fun isEnabled() = personalizationLevel != PersonalizationLevel.Unknown
}
