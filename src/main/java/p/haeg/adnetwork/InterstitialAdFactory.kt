/*
 * Builds an interstitial adapter by wrapping the ad view in an interstitial VungleAdapter and
 * recording that wrapper on the params. It then chooses a video or a display adapter based on
 * whether the wrapper reports video content.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class InterstitialAdFactory {

    fun createInterstitialAd(adNetworkParams: AdNetworkParams): InterstitialAdAdapter {
        val adWrapper = VungleAdapter(
            adFormat = AdFormat.INTERSTITIAL,
        ).apply {
            extract(WeakReference<Any>(adNetworkParams.adView))
        }
        // This is stored before either adapter is built, so both are constructed from params that
        // already carry the wrapper.
        adNetworkParams.setAdWrapper(adWrapper)
        return if (adWrapper.isVideo()) {
            VideoInterstitialAdapter(adNetworkParams)
        } else {
            DisplayInterstitialAdapter(adNetworkParams)
        }
    }
}
