/*
 * Forwards a GDPR consent flag to one ad SDK picked by kind: Fyber for 1, IronSource for 2, Vungle
 * for every kind other than 0 to 3; 0 and 3 do nothing.
 */
package app.actions

import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.ironsource.mediationsdk.IronSource
import com.vungle.ads.VunglePrivacySettings

class GdprConsentAction(private val consent: Boolean, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 3 -> Unit
            1 -> InneractiveAdManager.setGdprConsent(consent)
            // IronSource is only told when appKey is not blank.
            2 -> if (!appKey.isBlank()) { IronSource.setConsent(consent) }
            else -> VunglePrivacySettings.setGDPRStatus(consent, "1.0.0")
        }
    }
}
