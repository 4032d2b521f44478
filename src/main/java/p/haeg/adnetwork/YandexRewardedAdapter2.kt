/*
 * Controls a Yandex rewarded ad whose player data is VAST. Construction loads the Yandex rewarded
 * config and then attaches the ad, which builds a YandexAdWrapper whose extractor holds that
 * config; onResume reloads the config. On load, the wrapper reads the ad and the listener is told
 * the ad type was extracted. On display, the adapter records consumption, posts the displayed
 * event, hands the wrapper an activity and posts the activity and player-data events.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class YandexRewardedAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseAdController(adNetworkParams, createParams(adNetworkParams)) {

    /**
     * Null whenever the config manager returns something other than AdNetworkConfig3, because of the
     * as? cast.
     */
    private var yandexAd: AdNetworkConfig3? = null

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    init {
        // Set before attachAdWithCallbacks, so if that call reaches attachAd the wrapper gets the loaded
        // object rather than null.
        loadYandexAd()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onResume() {
        super.onResume()
        // Only the field is replaced; a wrapper built earlier keeps the extractor made with the
        // config that was current when attachAd ran.
        loadYandexAd()
    }

    override fun attachAd(adObject: Any?, params: AdInfo2?) {
        // A null ad object or null ad info leaves adWrapper as it was, so a wrapper from an
        // earlier attach stays in place.
        if (adObject == null) return
        if (params == null) return
        adWrapper = YandexAdWrapper(
            ad = adObject, adFormat = AdFormat.REWARDED, mediatorExtraData = params,
            extractor = YandexRewardedAdapter(config = yandexAd)
        )
    }

    /** The VAST ad has no WebView: the wrapper reads it once loaded, then the listener checks what was read. */
    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        adWrapper?.let {
            it.onAdLoaded(adObject)
            listener.onAdTypeExtracted()
        }
    }

    override fun onAdDisplayed(adObject: Any?) {
        // Unlike the Prebid adapter, this override skips super.onAdDisplayed and posts
        // ON_AD_DISPLAYED itself, after recording the ad unit as consumed.
        notifyUserConsumed(adNetworkParams.mediatorExtraData.adUnitId)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_DISPLAYED, adObject)
        // The ad object is used directly when it is an Activity; otherwise the current activity
        // comes from ReflectionUtils.
        val activity = when (adObject) {
            is Activity -> adObject
            else -> ReflectionUtils.getCurrentActivity()
        }
        adWrapper.onActivity(activity)
        // Both events carry the activity as their payload and are posted only after the wrapper
        // has received it.
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    companion object {
        /**
         * Display is recognised by the AdActivity class name in the Yandex SDK, and the player
         * muter comes from createPlayerConfig below.
         */
        private fun createParams(adNetworkParams: AdNetworkParams) = AdLoadParams(
            FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.YANDEX,
                displayActivityClassNameList = listOf("com.yandex.mobile.ads.common.AdActivity"),
                adFormat = AdFormat.REWARDED,
                mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = createPlayerConfig(adNetworkParams)
            )
        )

        /**
         * Player extraction runs on Dispatchers.Default and callbacks on Dispatchers.IO, with
         * reflection id YANDEX_REWARDED_AUDIO_TRACK and the name of YANDEX_REWARDED_DATA as the
         * stats preference key.
         */
        private fun createPlayerConfig(adNetworkParams: AdNetworkParams) =
            AdRequestHolder(
                PlayerParams(
                    adSdk = AdSdk.YANDEX,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdDataType.VAST,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = ReflectionId.YANDEX_REWARDED_AUDIO_TRACK,
                    playerExtractorDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.IO,
                    sharedPrefKeyForStats = ReflectionId.YANDEX_REWARDED_DATA.name,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
    }

    /**
     * Called from init and from onResume, and it asks the config manager again on each call.
     */
    private fun loadYandexAd() {
        yandexAd = AdConfigManager.getInstance()
            .getAdapterInstance(
                AdSdk.YANDEX,
                AdFormat.REWARDED
            ) as? AdNetworkConfig3
    }
}
