/*
 * Picks a rewarded adapter by inspecting the ad view with a VungleAdapter. It stores that wrapper
 * on adNetworkParams before building either adapter, so the chosen adapter can reach it. Video ads
 * get RewardedVideoAdapter, and anything else gets RewardedHtmlAdapter.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class RewardedAdapterFactory {

    fun createAdapter(adNetworkParams: AdNetworkParams): AdAdapter {
        val adWrapper = VungleAdapter(AdFormat.REWARDED)
        adWrapper.extract(WeakReference(adNetworkParams.adView))
        adNetworkParams.adWrapperRef = adWrapper
        return if (adWrapper.isVideo()) {
            RewardedVideoAdapter(adNetworkParams)
        } else {
            RewardedHtmlAdapter(adNetworkParams)
        }
    }
}
