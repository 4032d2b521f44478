package app.consent

import app.listeners.AdsConsentListener
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DtbSharedPreferences
import java.io.File

/**
 * Holds the consent state used by the ad providers and clears the cached APS data when ads are
 * not allowed.
 */
internal object AdsConsentManager {

  val consentKeys: Set<String> = setOf("IABTCF_TCString", "IABTCF_gdprApplies")

  var gdprApplies: Boolean? = null

  var consentGranted: Boolean = false

  val listener = AdsConsentListener(this, 1)

  val consentState: ConsentState = ConsentState()

  /** True if [gdprApplies] is set, or if [consentState] reports GDPR or consent from config. */
  fun hasConsent(): Boolean {
    // A null or false field falls through to the state held in consentState.
    return if (gdprApplies == true) {
      true
    } else {
      consentState.gdprApplies == true || consentState.fromConfig
    }
  }

  /** True unless [hasConsent] holds while [consentState] has no consent. */
  fun allowsAds(): Boolean {
    return !hasConsent() || consentState.consent
  }

  /** Clears the APS preferences and the cached APS config file when ads are not allowed. */
  fun clearCachedConfig() {
    // While ads are allowed nothing is cleared; otherwise the preferences are always cleared, even
    // if the file cannot be reached.
    if (allowsAds()) return
    DtbSharedPreferences.clearStorage()
    // With no context or no files directory only the preferences are cleared, and the file is
    // deleted only if it exists.
    AdRegistration.getContext()?.let { context ->
      context.filesDir?.let { filesDir ->
        val cacheFileName = "/config/aps_mobile_client_config.json"
        val cachedConfigFile = File(filesDir.absolutePath + cacheFileName)
        if (cachedConfigFile.exists()) {
          cachedConfigFile.delete()
        }
      }
    }
  }
}
