/*
 * Reacts to the consent form closing. When the consent status equals 3 and isNotRequired holds, it
 * reads the stored TCF and Additional Consent values from shared preferences and builds an
 * AppServices record from them. It then writes a timestamp and a cookie-consent flag back and
 * hands the record to each registered consent listener. The personalization level comes from the
 * purpose-consent and legitimate-interest strings, checked from the broadest level to the
 * narrowest. Additional Consent parsing failures never escape: they are logged, recorded to
 * Crashlytics and replaced by RejectAllFilter.INSTANCE.
 */
package app.consent2

import android.content.Context
import services.AppServices
import personalization.PersonalizationLevel
import c4.AdditionalConsentTag
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import filter.AdditionalConsent
import filter.ListContainsFilter
import filter.ListPairFilter
import filter.RejectAllFilter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import uh.FirebaseHub
import app.util.AppUtils

/**
 * forceShow is not used for any decision here; it is forwarded unchanged to every listener's
 * onConsentChanged.
 */
internal class ConsentDismissListener(
    private val owner: ConsentManager,
    private val forceShow: Boolean
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        owner.logDebug { "Form dismissed (status=" + ConsentManager.describeConsentStatus(owner.getConsentInformation()) + "). Has error? $formError" }
        // A form error is only logged, and the stored answer is still processed below whenever the
        // status check passes.
        if (formError != null) {
            owner.logDebug { "Dismiss error ${formError.errorCode}: \"${formError.message}\"" }
        }
        // Nothing is written or announced unless the status is 3 and isNotRequired holds;
        // otherwise the dismissal has no effect beyond the logs above.
        if (owner.getConsentInformation().consentStatus == 3 && owner.isNotRequired()) {
            val consentData = consentData()
            val personalization = consentData.personalizationLevel
            // Only the Limited level counts here, so Personalized, NonPersonalized and Unknown all
            // lead to the flag being cleared.
            val hasGoodPurposes =
                personalization == PersonalizationLevel.Limited
            val now = System.currentTimeMillis()
            val sharedPreferences = AppUtils.sharedPrefs(owner.application)
            val editor = sharedPreferences.edit()
            editor.putLong(
                "CMP_CONSENT_LAST_ANSWER_TIMESTAMP",
                now
            )
            // The flag is written as 0 for Limited and removed otherwise, so a value left by an
            // earlier Limited answer does not persist after a different answer.
            if (hasGoodPurposes) {
                editor.putInt(
                    "gad_has_consent_for_cookies",
                    0
                )
            } else {
                editor.remove("gad_has_consent_for_cookies")
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the listeners below already see the new values.
            editor.apply()
            // Iterating a copy lets a listener add or remove listeners during its callback without
            // disturbing this loop.
            for (listener in owner.consentListeners.toList()) {
                listener.onConsentChanged(
                    forceShow,
                    consentData
                )
            }
        }
    }

    /** The stored answer: its personalization level, TC string and additional consent. */
    fun consentData(): AppServices {
        // A missing TC string becomes an empty string, so AppServices always receives a non-null
        // value.
        val purposeString =
            AppUtils.sharedPrefs(owner.application).getString("IABTCF_TCString", null) ?: ""
        val additionalConsentString =
            AppUtils.sharedPrefs(owner.application).getString("IABTCF_AddtlConsent", null)
        // An absent or unparsable Additional Consent string falls back to
        // RejectAllFilter.INSTANCE.
        val additionalConsent =
            parseAdditionalConsent(additionalConsentString)
                ?: RejectAllFilter.INSTANCE
        val personalization = personalizationLevel(owner.application)
        return AppServices(personalization, purposeString, additionalConsent)
    }

    // Parses the Google Additional Consent string; returns null when it is absent or can't be parsed.
    private fun parseAdditionalConsent(value: String?): AdditionalConsent? {
        if (value == null) {
            return null
        }
        // Any exception in the block is captured rather than thrown, including an index error when
        // a part is missing. For example, "1~7.12" gives ListContainsFilter of ["7","12"].
        // "2~7.12~dv.35" gives ListPairFilter of ["7","12"] and ["35"]. "1" alone fails on
        // parts[1].
        val result = runCatching<AdditionalConsent> {
            val parts = value.split('~')
            val version = parts[0]
            if (version == "1") {
                val payload = parts[1]
                ListContainsFilter(payload.split("."))
            } else {
                // Any version other than "1" or "2", for example "3~x", throws here and ends as
                // null.
                if (version != "2") {
                    throw RuntimeException("Unrecognized version $version for Google Additional Consent Mode")
                }
                val consented = parts[1]
                val disclosed = parts[2]
                val consentedIds = consented.split(".")
                val disclosedValue = disclosed.removePrefix("dv.")
                // Without this check, an input such as "2~7~dv." would yield a disclosed list
                // holding one empty string instead of an empty list, because "".split(".") returns
                // [""].
                val disclosedIds =
                    if (disclosedValue.isNotEmpty()) disclosedValue.split(".") else emptyList()
                ListPairFilter(consentedIds, disclosedIds)
            }
        }
        val error = result.exceptionOrNull()
        // Returning null here makes consentData fall back to RejectAllFilter.INSTANCE.
        if (error != null) {
            AdditionalConsentTag.logDebug { "Error parsing Additional Consent data: " + AppUtils.throwableToString(error) }
            FirebaseCrashlytics.getInstance().recordException(error)
            return null
        }
        return result.getOrThrow()
    }

    /**
     * Both TCF strings must be non-blank before any level other than Unknown is chosen. The checks
     * run from Personalized down to Limited and the first that passes wins, so a user passing both
     * the NonPersonalized and Limited checks is reported as NonPersonalized.
     */
    private fun personalizationLevel(context: Context): PersonalizationLevel {
        val preferences = AppUtils.sharedPrefs(context)
        val purposeConsents = preferences.getString("IABTCF_PurposeConsents", null)
        if (purposeConsents.isNullOrBlank()) {
            return PersonalizationLevel.Unknown
        }
        val purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", null)
        if (purposeLI.isNullOrBlank()) {
            return PersonalizationLevel.Unknown
        }
        if (FirebaseHub.hasPersonalizedAdsConsent(context)) {
            return PersonalizationLevel.Personalized
        }
        if (canShowNonPersonalizedAds(context)) {
            return PersonalizationLevel.NonPersonalized
        }
        if (canShowLimitedAds(context)) {
            return PersonalizationLevel.Limited
        }
        return PersonalizationLevel.Unknown
    }

    /**
     * Requires both the purpose 1 check and the combined consent-or-legitimate-interest check on
     * purposes 2, 7, 9 and 10. It re-reads both strings, so it returns false on blank input even
     * when called on its own.
     */
    private fun canShowNonPersonalizedAds(context: Context): Boolean {
        val preferences = AppUtils.sharedPrefs(context)
        val purposeConsents = preferences.getString("IABTCF_PurposeConsents", null)
        if (purposeConsents.isNullOrBlank()) {
            return false
        }
        val purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", null)
        if (purposeLI.isNullOrBlank()) {
            return false
        }
        logDebug("IABTCFUtils") { "IAB purposeConsents: \"$purposeConsents\"" }
        logDebug("IABTCFUtils") { "IAB purposeLI: \"$purposeLI\"" }
        return FirebaseHub.hasConsent(1, purposeConsents) &&
            FirebaseHub.hasConsentOrLegitimateInterest(intArrayOf(2, 7, 9, 10), purposeConsents, purposeLI)
    }

    /**
     * Identical to canShowNonPersonalizedAds minus the purpose 1 check, so it accepts every case
     * that one accepts and possibly more.
     */
    private fun canShowLimitedAds(context: Context): Boolean {
        val preferences = AppUtils.sharedPrefs(context)
        val purposeConsents = preferences.getString("IABTCF_PurposeConsents", null)
        if (purposeConsents.isNullOrBlank()) {
            return false
        }
        val purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", null)
        if (purposeLI.isNullOrBlank()) {
            return false
        }
        return FirebaseHub.hasConsentOrLegitimateInterest(intArrayOf(2, 7, 9, 10), purposeConsents, purposeLI)
    }

}
