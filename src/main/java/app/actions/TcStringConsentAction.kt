/*
 * Passes the TC string and related consent from AppServices to one SDK by step: Fyber for 0,
 * InMobi for 1, IronSource for 2; other steps do nothing.
 */
package app.actions

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import org.json.JSONObject
import services.AppServices

internal class TcStringConsentAction(
    private val consentData: AppServices,
    private val step: Int,
) : () -> Unit {
    override fun invoke() {
        when (step) {
            0 -> {
                // Fyber is told consent is granted regardless of what the TC string contains.
                InneractiveAdManager.setGdprConsent(true)
                InneractiveAdManager.setGdprConsentString(consentData.tcString)
            }
            1 -> InMobiSdk.updateGDPRConsent(
                JSONObject().apply {
                    // GDPR is always marked as applying here, unlike InMobiConsentAction step 0.
                    put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1")
                    put(InMobiSdk.IM_GDPR_CONSENT_IAB, consentData.tcString)
                    put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                }
            )
            2 -> {
                val additionalConsent = consentData.additionalConsent
                // IronSource consent follows whether additional consent accepts "2878", and is
                // only set when appKey is not blank.
                if (!appKey.isBlank()) { IronSource.setConsent(additionalConsent.accepts("2878")) }
            }
            else -> Unit
        }
    }
}
