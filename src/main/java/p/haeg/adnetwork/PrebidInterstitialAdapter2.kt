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
) : BaseAdNetworkAdapter(
    adNetworkParams,
    AdLoadParams(
        featuresParams = FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.coroutineScope,
            adSdk = AdSdk.PREBID,
            activityClassNameList = emptyList(),
            adFormat = AdFormat.INTERSTITIAL,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adSdkVersion = adNetworkParams.mediatorExtraData.adSdkVersion,
            volumeTracker = ExoPlayerVolumeTracker(
                PlayerParams(
                    adSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdDataType.VAST,
                    coroutineScope = adNetworkParams.coroutineScope,
                    reflectionId = reflectionParams.playerReflectionId,
                    playerConfigOwner = PlayerConfigOwner.PREBID
                )
            )
        )
    )
), PlayerConfigProvider {
    val playerConfigs = ConfigProvider2(adNetworkParams)
    val stateTracker = DialogController(adNetworkParams)

    /**
     * Property initializers run in order before this block, so playerConfigs and stateTracker
     * already exist when attachAd runs. Moving this block above them would expose uninitialized
     * fields.
     */
    init {
        attachAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun getConfig(): AdNetworksConfig = playerConfigs.getConfig()

    override fun findPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? =
        playerConfigs.findPlayerConfig(adDataType, playerConfigOwner)

    /**
     * Verification never waits for display diagnosis; the caller gets DO_NOT_WAIT right away.
     */
    override fun isAdNetworkDiagnosingOnlyOnDisplay(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    override fun bindBiddingListener(adObject: Any?, mediatorExtraData: AdInfo2) {
        // There is no handler when inAppBidding is null. The cast throws if adWrapperRef is not a
        // PrebidMetaDataExtractor.
        metaDataHandler = params.inAppBidding?.let {
            PrebidMetaDataHandler(it, params.adWrapperRef as PrebidMetaDataExtractor, mediatorExtraData, AdFormatType.INTERSTITIAL_VAST)
        }
    }

    override fun onDisplayed(adObject: Any?) {
        notifyUserConsumed(params.adNetworkParams.eventListenerConfig)
        listener.post(AdEvent.ON_AD_DISPLAYED, adObject)

        // Checked before InterstitialVideo::class.java is touched, so apps without Prebid
        // rendering skip dialog tracking instead of failing to load the class.
        if (ClassAvailability.isClassPresent("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            getConfig().adDialogConfig?.let { dialogConfig ->
                reflectionParams.reflectionId.cast(
                    clazz = InterstitialVideo::class.java,
                    objectToCast = adObject,
                    baseMetaData = dialogConfig.vastMD,
                ) { interstitialVideo ->
                    onVideoReady(dialogConfig, interstitialVideo)
                }
            }
        }
    }

    override fun onStart() {
        // The superclass runs first, then the session starts; onStop keeps the same order.
        super.onStart()
        startSession()
    }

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
        // WebView extraction happens only when a webViewConfig is present.
        getConfig().webViewConfig?.let { webViewConfig ->
            reflectionParams.webViewReflectionId.cast(
                WebView::class.java, adObject, webViewConfig.vastMD, WebViewCallback(jsWrapperFlow)
            )
        }
    }

    /**
     * A null player posts nothing. Otherwise player-data-ready is always posted before
     * dialog-displayed.
     */
    private fun onVideoReady(dialogConfig: RefGenericConfigAdNetworksDetails, player: InterstitialVideo?) {
        player?.let {
            listener.post(AdEvent.ON_AD_PLAYER_DATA_READY, it)
            listener.post(AdEvent.ON_AD_DIALOG_DISPLAYED, it)
        }
    }
}
