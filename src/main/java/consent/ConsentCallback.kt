package consent

/** Hears the outcome of a consent request: skipped, or the permissions the user granted. */
interface ConsentCallback {
    fun onSkipped()

    fun onConsentChanged(micGranted: Boolean, cameraGranted: Boolean, calendarGranted: Boolean)
}
