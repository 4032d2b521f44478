/*
 * Pushes one consent decision to a single ad SDK chosen by step: AppLovin for 0, Mintegral for 1
 * and 2, Tappx for 3; any other step does nothing.
 */
package app.actions

import com.applovin.sdk.AppLovinPrivacySettings
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.tappx.sdk.android.Tappx

internal class ConsentStatusAction(
    private val holder: RemoteParamsConfig,
    private val consentGranted: Boolean,
    private val step: Int,
) : () -> Unit {
    override fun invoke() {
        // Mintegral takes the decision as an int, 1 for granted and 0 for denied.
        val consent: Int = if (consentGranted) 1 else 0
        when (step) {
            0 -> AppLovinPrivacySettings.setHasUserConsent(consentGranted, holder.application)
            1 -> MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(holder.application, consent)
            2 -> MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(holder.application, consent)
            // Tappx has separate grant and deny calls instead of a boolean setter.
            3 -> Tappx.getPrivacyManager(holder.application).apply {
                if (consentGranted) {
                    grantPersonalInfoConsent()
                } else {
                    denyPersonalInfoConsent()
                }
            }
        }
    }
}
