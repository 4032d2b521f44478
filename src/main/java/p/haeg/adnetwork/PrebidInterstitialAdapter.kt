package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

/**
 * Features carry no bridge classes and no player config. Player config comes from ConfigProvider2
 * instead.
 */
internal class PrebidInterstitialAdapter(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: ReflectionIdParams,
) : BaseAdController(
    adNetworkParams, AdLoadParams(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            scope = adNetworkParams.scope,
            ad_network = AdSdk.PREBID,
            bridge_version = emptyList(),
            ad_format = AdFormat.INTERSTITIAL,
            mediator = adNetworkParams.mediatorExtraData.mediatorSdk,
            mediator_version = adNetworkParams.mediatorExtraData.mediatorVersion,
            playerConfig = null
        ),
    ),
    false
), InterstitialAdContract {


    private val playerConfigResolver = ConfigProvider2(adNetworkParams)

    private val interstitialRenderer = DialogController(adNetworkParams)

    init {
        // Runs after the two properties above are initialised, because initialisers declared
        // before an init block run first.
        attachAdWithCallbacks(
            adView = adNetworkParams.adView,
            params = adNetworkParams.mediatorExtraData,
            null,
            AdCallbacks()
        )
    }

    override fun attachAd(adView: Any?, adInfoHolder: AdInfo2?) {
        // With no in-app bidding, adWrapper is set to null. The cast throws if metaDataExtractor
        // is not a PrebidAdapter.
        adWrapper = adNetworkParams.inAppBidding?.let { adWrapperInApp ->
            adNetworkParams.metaDataExtractor.let {
                PrebidMetaDataHandler(
                    adWrapperInApp,
                    (it as PrebidAdapter),
                    adInfoHolder
                )
            }

        }
    }

    override fun onAdDisplayed(adObject: Any?) {
        super.onAdDisplayed(adObject)
        // Checked by class name, so without the Prebid rendering module the dialog is never
        // extracted.
        if (ClassAvailability.isAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            getAdNetworksConfig().adDialogConfig?.let {
                AdObjectFactory.extractObject(
                    instantiateAsClass = reflectionIdParams.dialogReflectionId,
                    adClazz = AdInterstitialDialog::class.java,
                    adObject = adObject,
                    md = it.md,
                    callback = {
                        if (it != null) {
                            eventDispatcher.dispatch(AdEvent.ON_AD_DIALOG_DISPLAYED, it)
                        }
                    }
                )
            }
        }
    }

    override fun release() {
        // Base cleanup runs before the renderer is released.
        super.release()
        releaseRenderer()
    }

    override fun onResume() {
        super.onResume()
        // Clears the cached player config on resume so the next lookup resolves it again.
        resetPlayerConfig()
    }

    override fun resolvePlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner,
    ): RefPlayerConfigBase? {
        return playerConfigResolver.resolvePlayerConfig(adDataType, playerConfigOwner)
    }

    override fun getAdNetworksConfig(): AdNetworksConfig {
        return playerConfigResolver.getAdNetworksConfig()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // The WebView is extracted only when the network config defines webViewConfig.
        getAdNetworksConfig().webViewConfig?.let {
            AdObjectFactory.extractObject(
                instantiateAsClass = reflectionIdParams.webViewReflectionId,
                adClazz = WebView::class.java,
                adObject = adObject,
                md = it.md,
                callback = WebViewCallback(adContentCollector, 2)
            )
        }
    }

    override fun releaseRenderer() {
        interstitialRenderer.release()
    }

    override fun resetPlayerConfig() {
        playerConfigResolver.reset()
    }
}
