package uh

import android.content.Context
import android.preference.PreferenceManager

// The IAB TCF v2 purpose checks on the consent strings the CMP stores.
object FirebaseHub {
    fun hasConsent(purpose: Int, purposeConsents: String) =
        purposeConsents.length >= purpose && purposeConsents[purpose - 1] == '1'

    fun hasConsentOrLegitimateInterest(purposes: IntArray, purposeConsents: String, purposeLI: String) =
        purposes.all { hasConsent(it, purposeConsents) || hasConsent(it, purposeLI) }

    // Google's rule for personalized ads: consent to purposes 1, 3 and 4, and 2, 7, 9, 10 by consent or LI.
    fun hasPersonalizedAdsConsent(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val consents = prefs.getString("IABTCF_PurposeConsents", null) ?: return false
        val li = prefs.getString("IABTCF_PurposeLegitimateInterests", null) ?: return false
        return intArrayOf(1, 3, 4).all { hasConsent(it, consents) } &&
            hasConsentOrLegitimateInterest(intArrayOf(2, 7, 9, 10), consents, li)
    }
}
