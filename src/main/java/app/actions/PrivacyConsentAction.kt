/*
 * Applies consent held by AppServices to one SDK by step. Step 0 sets AppLovin consent from
 * whether additional consent accepts "1301", step 1 grants or denies Tappx personal-info consent,
 * and any other step does nothing.
 */
package app.actions

import com.applovin.sdk.AppLovinPrivacySettings
import com.tappx.sdk.android.Tappx
import services.AppServices

internal class PrivacyConsentAction(
    private val holder: RemoteParamsConfig,
    private val consentData: AppServices,
    private val step: Int,
) : () -> Unit {
    override fun invoke() {
        when (step) {
            0 -> AppLovinPrivacySettings.setHasUserConsent(
                consentData.additionalConsent.accepts("1301"),
                holder.application,
            )
            1 -> {
                Tappx.getPrivacyManager(holder.application).apply {
                    // On grant the TC string is also passed to Tappx; on denial no string is set.
                    if (consentData.hasConsent()) {
                        grantPersonalInfoConsent()
                        setGDPRConsent(consentData.tcString)
                    } else {
                        denyPersonalInfoConsent()
                    }
                }
            }
            else -> Unit
        }
    }
}
