package cmp

import services.AppServices

// Told about the consent form: shown, hidden, and the answer given.
interface ConsentListener {
    fun onConsentChanged(dismissed: Boolean, services: AppServices)
    fun onConsentPopupHidden(isRepeat: Boolean)
    fun onConsentPopupShown(isRepeat: Boolean)
}
