package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class YandexRewardedAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseAdNetworkAdapter(adNetworkParams, createParams(adNetworkParams)) {

    /**
     * Null whenever the config manager returns something other than YandexAdObject, because of the
     * as? cast.
     */
    private var yandexAd: YandexAdObject? = null

    /**
     * Verification never waits for this adapter.
     */
    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    init {
        // Set before initializeAd, so if that call reaches attachAd the wrapper gets the loaded
        // object rather than null.
        loadYandexAd()
        initializeAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on resume to pick up the current config. A wrapper already built keeps the
        // object it was given.
        loadYandexAd()
    }

    override fun attachAd(adObject: Any?, params: AdInfo2?) {
        // No wrapper is built unless both an ad object and an info holder exist.
        if (adObject == null) return
        if (params == null) return
        adWrapper = YandexAdWrapper(
            view = adObject, adFormat = AdFormat.REWARDED, adInfoHolder = params,
            adapter = YandexRewardedAdapter(yandexAd = yandexAd)
        )
    }

    override fun onAdDisplayed(adObject: Any?) {
        setAdUnitId(adNetworkParams.mediatorExtraData.adUnitId)
        eventDispatcher.dispatch(AdEvent.ON_AD_DISPLAYED, adObject)
        // When the displayed object is not an Activity, the current activity is looked up by
        // reflection.
        val activity = when (adObject) {
            is Activity -> adObject
            else -> ReflectionUtils.getCurrentActivity()
        }
        adWrapper.attachActivity(activity)
        eventDispatcher.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        // The same activity is sent as the player-data event after the activity event.
        eventDispatcher.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    companion object {
        private fun createParams(adNetworkParams: AdNetworkParams) = AdLoadParams(
            FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                ad_network = AdSdk.YANDEX,
                bridge_version = listOf("com.yandex.mobile.ads.common.AdActivity"),
                ad_format = AdFormat.REWARDED,
                mediator = adNetworkParams.mediatorExtraData.mediatorSdk,
                mediator_version = adNetworkParams.mediatorExtraData.mediatorVersion,
                playerConfig = createPlayerConfig(adNetworkParams)
            )
        )

        /**
         * Describes a VAST player whose audio track and parent data are located through reflection
         * ids. The parent id is passed by enum name.
         */
        private fun createPlayerConfig(adNetworkParams: AdNetworkParams) =
            VastPlayerConfig(
                playerParams = PlayerParams(
                    adSdk = AdSdk.YANDEX,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.VAST,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = ReflectionId.YANDEX_REWARDED_AUDIO_TRACK,
                    coroutineDispatcherProvider = DispatcherProvider,
                    coroutineDispatcherIO = DispatcherIO,
                    parentStaticFieldRef = ReflectionId.YANDEX_REWARDED_DATA.name,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
    }

    private fun loadYandexAd() {
        yandexAd = AdConfigManager.getInstance()
            .getAdapterInstance(
                AdSdk.YANDEX,
                AdFormat.REWARDED
            ) as? YandexAdObject
    }
}
