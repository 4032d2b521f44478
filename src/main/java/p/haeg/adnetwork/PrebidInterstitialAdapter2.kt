/*
 * Watches a Prebid interstitial, usually a VAST video. An ExoPlayerVolumeTracker handles the
 * player's mute state. ConfigProvider2 supplies the ad-network and player configs, and
 * DialogController tracks the session. The ad is attached during construction, with a
 * PrebidMetaDataHandler only when in-app bidding data exists. onAdLoaded binds the ad's WebView to
 * the ad blocker. onAdDisplayed binds the InterstitialVideo and posts player and dialog events.
 * start starts the DialogController and onStop releases the config provider, each after the base
 * behaviour.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

internal class PrebidInterstitialAdapter2(
    adNetworkParams: AdNetworkParams,
    val reflectionParams: ReflectionParams
) : BaseAdController(
    adNetworkParams,
    AdLoadParams(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.scope,
            adSdk = AdSdk.PREBID,
            displayActivityClassNameList = emptyList(),
            adFormat = AdFormat.INTERSTITIAL,
            mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter = ExoPlayerVolumeTracker(
                PlayerParams(
                    adSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdDataType.VAST,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = reflectionParams.playerReflectionId,
                    playerConfigOwner = PlayerConfigOwner.PREBID
                )
            )
        )
    )
), ConfigProvider {
    /**
     * Every config lookup in this class goes through this provider. stopSession releases it, so
     * lookups made after onStop depend on how ConfigProvider2 behaves once released.
     */
    val playerConfigs = ConfigProvider2(adNetworkParams)
    val stateTracker = DialogController(adNetworkParams)

    /**
     * Runs after playerConfigs and stateTracker are initialized, because they are declared above
     * this block.
     */
    init {
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    fun getConfig(): AdNetworksConfig = playerConfigs.getAdNetworksConfig()

    fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? =
        playerConfigs.getPlayerConfig(adDataType, playerConfigOwner)

    /**
     * Returns DO_NOT_WAIT for every ad, whatever its state.
     */
    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun attachAd(adObject: Any?, mediatorExtraData: AdInfo2?) {
        // There is no handler when inAppBidding is null. The cast throws if adWrapperRef is not a
        // PrebidAdapter.
        adWrapper = params.inAppBidding?.let {
            PrebidMetaDataHandler(it, params.adWrapperRef as PrebidAdapter, mediatorExtraData, AdFormatType.INTERSTITIAL_VAST)
        }
    }

    /**
     * Does not call super. It records user consumption and posts ON_AD_DISPLAYED before any
     * reflection binding.
     */
    override fun onAdDisplayed(adObject: Any?) {
        notifyUserConsumed(adNetworkParams.eventListenerConfig)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_DISPLAYED, adObject)

        // The InterstitialVideo is bound only when that class is present and the config has an
        // adDialogConfig; otherwise only the events above are posted.
        if (ClassAvailability.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            getConfig().adDialogConfig?.let { dialogConfig ->
                ReflectionBinder.bindAdObject(
                    reflectionParams.dialogReflectionId,
                    InterstitialVideo::class.java,
                    adObject,
                    dialogConfig.vastMD,
                ) { interstitialVideo ->
                    onVideoReady(dialogConfig, interstitialVideo)
                }
            }
        }
    }

    override fun start() {
        super.start()
        startSession()
    }

    /**
     * The cleanup touches a different object from start: start starts stateTracker, but this
     * releases playerConfigs, and stateTracker is not stopped here.
     */
    override fun onStop() {
        super.onStop()
        stopSession()
    }


    fun startSession() {
        stateTracker.start()
    }

    fun stopSession() {
        playerConfigs.release()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // With no webViewConfig, nothing is bound. Otherwise the WebView found through the VAST
        // metadata goes to the ad blocker.
        getConfig().webViewConfig?.let { webViewConfig ->
            ReflectionBinder.bindAdObject(
                reflectionParams.webViewReflectionId, WebView::class.java, adObject, webViewConfig.vastMD, adBlocker::attachWebView
            )
        }
    }

    private fun onVideoReady(dialogConfig: RefGenericConfigAdNetworksDetails, player: InterstitialVideo?) {
        // A null player posts nothing. Otherwise ON_AD_PLAYER_DATA_READY is posted before
        // ON_AD_DIALOG_DISPLAYED, both with the same InterstitialVideo.
        player?.let {
            adNetworkParams.eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, it)
            adNetworkParams.eventBus.post(AdEvent.ON_AD_DIALOG_DISPLAYED, it)
        }
    }
}
