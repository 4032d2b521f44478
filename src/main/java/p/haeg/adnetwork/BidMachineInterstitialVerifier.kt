/*
 * Controls an interstitial ad from one network. The constructor builds load parameters, including
 * a VAST player setup, and then attaches the ad wrapper. attachAd creates the wrapper only when
 * the owner, the info and a data extractor are all present. onAdDisplayed later passes the
 * resolved activity to that wrapper and posts display events on the shared event bus.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class BidMachineInterstitialVerifier (
    adNetworkParams: AdNetworkParams
) : BaseAdController(
    adNetworkParams, createAdLoadParams(adNetworkParams)
) {

    init {
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    companion object {
        /**
         * Lives in the companion object because it is called while the superclass constructor
         * arguments are built, before any instance state exists.
         */
        fun createAdLoadParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.scope,
                    adSdk = AdSdk.BID_MACHINE,
                    displayActivityClassNameList = listOf("com.explorestack.iab.vast.activity.VastActivity"),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = buildPlayerConfig(adNetworkParams)
                )
            )
        }
        private fun buildPlayerConfig(adNetworkParams: AdNetworkParams): AdRequestHolder {
            // A poller config exists only when the registered interstitial adapter is a
            // BidMachineFullscreenConfig with dynamic poller details. Otherwise the player gets null.
            val pollerConfig = (AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL) as? BidMachineFullscreenConfig)?.dynamicPollerDetails?.let {
                    // maxRetries truncates delayMultiplayer and raises the result to at least one,
                    // so 0.5 becomes 0 and then 1, and 3.7 becomes 3.
                    PollerConfig(
                        initialDelay = it.initialDelayMS,
                        pollInterval = it.timeoutMS,
                        maxRetries = it.delayMultiplayer.toInt().coerceAtLeast(1),
                        coroutineScope = adNetworkParams.scope,
                        pollerDispatcher = Dispatchers.Main,
                        key = "javaClassBm_Shared_Pref_key",
                        value = "javaClass"
                    )
                }

            // Player stats get no shared-preference key; extraction runs on IO and callbacks run
            // on Main.
            PlayerParams(
                adSdk = AdSdk.BID_MACHINE,
                adFormat = AdFormat.INTERSTITIAL,
                adDataType = AdDataType.VAST,
                coroutineScope = adNetworkParams.scope,
                reflectionId = ReflectionId.BID_MACHINE_INTERSTITIAL_MEDIA_PLAYER,
                playerExtractorDispatcher = Dispatchers.IO,
                callbackDispatcher = Dispatchers.Main,
                sharedPrefKeyForStats = null,
                playerConfigOwner = PlayerConfigOwner.AD,
                dynamicPollerParams = pollerConfig,
            ).let { playerParams ->
                return AdRequestHolder(playerParams)
            }
        }
    }

    override fun attachAd(adWrapperOwner: Any?, adInfo: AdInfo2?) {
        // When any input is missing, the method returns without touching adWrapper, so it keeps
        // its previous value.
        adWrapperOwner ?: return
        adInfo ?: return
        @Suppress("UNCHECKED_CAST")
        val dataProvider = params.adWrapperRef as? AdDataExtractor2<Any> ?: return

        adWrapper = BidMachineAdWrapper(
            adObject = adWrapperOwner,
            adFormat = AdFormat.INTERSTITIAL,
            mediatorExtraData = adInfo,
            extractor = dataProvider,
        )
    }

    override fun onAdDisplayed(adActivity: Any?) {
        // The ad is checked for being shown again before any event is sent.
        notifyUserConsumed(params.mediatorExtraData.adObject)

        // The displayed event carries the raw argument, not the resolved activity.
        adNetworkParams.eventBus.post(AdEvent.ON_AD_DISPLAYED, adActivity)

        // An Activity argument is used directly; anything else, including null, falls back to the
        // activity found by reflection.
        val targetadActivity = when (adActivity) {
            is Activity -> adActivity
            else -> {
                ReflectionUtils.getCurrentActivity()
            }
        }

        // The wrapper gets the activity before the activity-displayed and player-data-ready events
        // are posted, in that order.
        adWrapper.onActivity(targetadActivity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, targetadActivity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, targetadActivity)
    }
}
