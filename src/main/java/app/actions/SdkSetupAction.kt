/*
 * Runs one setup step chosen by number and returns its result. Steps 0 to 2 return whether
 * AppHarbr checks are on for banners, in general and for MREC banners. Step 3 returns Unit, step 4
 * gives PubMatic the store URL, and any other step turns off the Tappx privacy disclaimer.
 */
package app.actions

import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.tappx.sdk.android.Tappx
import java.net.URL

internal class SdkSetupAction(
    private val holder: RemoteParamsConfig,
    private val step: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (step) {
            // Each banner check needs both the enabled flag and its own remote parameter.
            0 -> holder.enabled && holder.remoteParams.checkBanners
            1 -> holder.enabled
            2 -> holder.enabled && holder.remoteParams.checkMrecBanners
            3 -> Unit
            4 -> {
                val applicationInfo = POBApplicationInfo().apply {
                    setStoreURL(URL("https://play.google.com/store/apps/details?id=com.example.sample"))
                }
                OpenWrapSDK.setApplicationInfo(applicationInfo)
            }
            else -> {
                // Prevent the Tappx SDK consent disclaimer to be shown
                Tappx.getPrivacyManager(holder.application).setAutoPrivacyDisclaimerEnabled(false)
            }
        }
}
