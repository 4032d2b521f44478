package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class BidMachineInterstitialVerifier (
    adNetworkParams: AdNetworkParams
) : BaseAdNetworkAdapter(
    adNetworkParams, createAdLoadParams(adNetworkParams)
) {

    init {
        // This runs after the base constructor has taken the load params built below.
        initPlayer(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    companion object {
        /**
         * This lives in the companion because it is evaluated as a superclass constructor
         * argument, before the instance exists.
         */
        fun createAdLoadParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    dataRegulator = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adNetwork = AdSdk.BID_MACHINE,
                    adNetworkActivityList = listOf("com.explorestack.iab.vast.activity.VastActivity"),
                    adFormat = AdFormat.INTERSTITIAL,
                    oppositeAdSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerConfig = buildPlayerConfig(adNetworkParams)
                )
            )
        }
        private fun buildPlayerConfig(adNetworkParams: AdNetworkParams): PlayerConfig {
            // A poller config exists only when the registered interstitial adapter is a
            // BidMachineAdapter with dynamic poller details. Otherwise the player gets null.
            val pollerConfig = (AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL) as? BidMachineAdapter)?.dynamicPollerDetails?.let {
                    // The poller runs on the main dispatcher, and its delays come straight from
                    // the adapter's config.
                    PollerConfig(
                        initialDelay = it.initialDelayMS,
                        timeOut = it.timeoutMS,
                        delayMultiplayer = it.delayMultiplayer,
                        scope = adNetworkParams.scope,
                        dispatcher = Dispatchers.Main,
                        sharedPrefKey = "javaClassBm_Shared_Pref_key",
                        javaClass = "javaClass"
                    )
                }

            PlayerParams(
                adNetwork = AdSdk.BID_MACHINE,
                adFormat = AdFormat.INTERSTITIAL,
                adDataType = AdDataType.VAST,
                scope = adNetworkParams.scope,
                playerReflectionId = ReflectionId.BID_MACHINE_INTERSTITIAL_MEDIA_PLAYER,
                ioDispatcher = Dispatchers.IO,
                mainDispatcher = Dispatchers.Main,
                audioManager = null,
                configOwner = PlayerConfigOwner.AD,
                pollerConfig = pollerConfig,
            ).let { playerParams ->
                return PlayerConfig(playerParams)
            }
        }
    }

    /**
     * If the owner or info is null, or the data provider is not an AdDataExtractor2, the existing
     * adWrapper is left as it is.
     */
    override fun initAdWrapper(adWrapperOwner: Any?, adInfo: AdInfo2?) {
        adWrapperOwner ?: return
        adInfo ?: return
        val dataProvider = adParams.dataProvider as? AdDataExtractor2<*> ?: return

        adWrapper = BidMachineAdWrapper(
            adWrapperOwner = adWrapperOwner,
            adFormat = AdFormat.INTERSTITIAL,
            adInfo = adInfo,
            dataProvider = dataProvider,
        )
    }

    override fun onAdDisplayed(adActivity: Any?) {
        // The ad view is bound before any event is sent.
        bindAdView(adParams.mediatorExtraData.adView)

        eventBus.send(AdEvent.ON_AD_DISPLAYED, adActivity)

        // Anything that is not an Activity, including null, falls back to the current activity.
        val targetadActivity = when (adActivity) {
            is Activity -> adActivity
            else -> {
                getCurrentActivity()
            }
        }

        // The wrapper gets the activity before the two events below. Both events carry the
        // resolved activity, while ON_AD_DISPLAYED carried the raw argument.
        adWrapper.onActivity(targetadActivity)
        eventBus.send(AdEvent.ON_AD_ACTIVITY_DISPLAYED, targetadActivity)
        eventBus.send(AdEvent.ON_AD_PLAYER_DATA_READY, targetadActivity)
    }
}
