package consentconfig

/** Remote config CONSENT_CONFIGURATION: minutes after the first launch before consent is asked again. */
data class ConsentConfig(val minIntervalMinutes: Long = 0)
