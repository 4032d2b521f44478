/*
 * Controls a Prebid interstitial: construction wires the ad into the base controller, and the
 * loaded and displayed ad objects are then hooked into blocking and dialog handling. On load, a
 * WebView reached by reflection goes to adBlocker.attachWebView when a webViewConfig exists. On
 * display, an AdInterstitialDialog found the same way goes to the dialog controller. Player and
 * network configs both come from one ConfigProvider2, which is released on every resume; release
 * also releases the dialog controller.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

internal class PrebidInterstitialAdapter(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: ReflectionParams = ReflectionParams(),
) : BaseAdController(
    adNetworkParams, AdLoadParams(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.scope,
            adSdk = AdSdk.PREBID,
            displayActivityClassNameList = emptyList(),
            adFormat = AdFormat.INTERSTITIAL,
            mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter = null
        ),
    ),
    false
), ConfigProvider {


    private val playerConfigResolver = ConfigProvider2(adNetworkParams)

    private val interstitialRenderer = DialogController(adNetworkParams)

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so both fields above
     * already exist when this runs; it passes no ad info and empty mediator params.
     */
    init {
        attachAdWithCallbacks(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            EmptyMediatorParams()
        )
    }

    override fun attachAd(adView: Any?, adInfoHolder: AdInfo2?) {
        // With no in-app bidding, adWrapper is set to null. The cast throws if adWrapperRef
        // is not a PrebidAdapter.
        adWrapper = adNetworkParams.inAppBidding?.let { adWrapperInApp ->
            adNetworkParams.adWrapperRef.let {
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
        // The class check keeps AdInterstitialDialog from being loaded when Prebid's rendering
        // classes are absent. With no adDialogConfig, nothing is bound.
        if (ClassAvailability.isAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            getAdNetworksConfig().adDialogConfig?.let {
                ReflectionBinder.bindAdObject(
                    reflectionIdParams.dialogReflectionId,
                    AdInterstitialDialog::class.java,
                    adObject,
                    it.md
                ) {
                        // The dialog controller gets ON_AD_DIALOG_DISPLAYED only when reflection
                        // found a dialog object.
                        if (it != null) {
                            interstitialRenderer.onEvent(AdEvent.ON_AD_DIALOG_DISPLAYED, it)
                        }
                    }
            }
        }
    }

    /**
     * The base controller is released before the dialog controller.
     */
    override fun release() {
        super.release()
        releaseRenderer()
    }

    override fun onResume() {
        super.onResume()
        // The config resolver is released after the base resume, so config is read from it again
        // on the next request.
        resetPlayerConfig()
    }

    fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner,
    ): RefPlayerConfigBase? {
        return playerConfigResolver.getPlayerConfig(adDataType, playerConfigOwner)
    }

    fun getAdNetworksConfig(): AdNetworksConfig {
        return playerConfigResolver.getAdNetworksConfig()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // Unlike the dialog binding, this has no class-availability check, because WebView is an
        // Android platform class; with no webViewConfig the ad is not bound.
        getAdNetworksConfig().webViewConfig?.let {
            ReflectionBinder.bindAdObject(
                reflectionIdParams.webViewReflectionId,
                WebView::class.java,
                adObject,
                it.md,
                adBlocker::attachWebView
            )
        }
    }

    fun releaseRenderer() {
        interstitialRenderer.release()
    }

    fun resetPlayerConfig() {
        playerConfigResolver.release()
    }
}
