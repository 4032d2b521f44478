package c4

// Log tag owner for Additional Consent parsing.
object AdditionalConsentTag
