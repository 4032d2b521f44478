// The controller of an ad won on an in-app bid whose creative is markup (MRAID/HTML): verifies the bid's markup with
// the bid's data the factory put on the params, and hands the loaded ad's WebView to the blocker.
package p.haeg.adnetwork

import android.view.View
import com.appharbr.sdk.engine.AdSdk

open class DefaultAdapter(params: AdNetworkParams) : BaseAdController(params, buildLoadParams(params), true) {

    init {
        // The bid's markup is what the verification reads.
        bid()?.let { params.mediatorExtraData.setAdHtml(it.getVastMarkup() ?: it.getMraidMarkup()) }
        attachAdWithCallbacks(params.adView, params.mediatorExtraData, null, EmptyMediatorParams())
    }

    private fun bid(): NimbusInAppBidding? = adNetworkParams.adWrapperRef as? NimbusInAppBidding

    override fun attachAd(adView: Any?, adDetails: AdInfo2) {
        adWrapper = NimbusAdWrapper(adView, adDetails, bid())
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        adWrapper?.onAdLoaded(ad)
        onCreativeLoaded(ad)
    }

    /** The markup shows in a WebView inside the ad's view. */
    protected open fun onCreativeLoaded(ad: Any?) {
        (ad as? View)?.let { WebViewUtils.findWebViewIn(it) }?.let { adBlocker.attachWebView(it) }
    }

    companion object {
        /** No activity to watch and no player handler. */
        fun buildLoadParams(params: AdNetworkParams): AdLoadParams {
            val adInfo = params.mediatorExtraData
            return AdLoadParams(
                FeaturesParams(
                    params.eventBus, params.scope, AdSdk.NIMBUS, emptyList(), adInfo.getAdFormat(),
                    adInfo.getMediationSdk(), adInfo.getAdUnitId(), null
                )
            )
        }
    }
}
