package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Its load parameters are built in the companion before the base constructor runs, so they can
 * draw only on adNetworkParams.
 */
class BidMachineRewardedAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseAdNetworkAdapter(adNetworkParams, params(adNetworkParams)) {

    init {
        setupAdObject(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun setupRewardedTracker(adObject: Any?, playerInstance: AdInfo2?) {
        // Any missing input leaves adWrapper unchanged: a null ad, a null player instance, or an
        // extractor that is not an ImageLoaderHolder.
        if (adObject == null) return
        val adNetworkDetails = playerInstance ?: return
        // The type argument of this cast is unchecked; only the raw class is tested at runtime.
        val typedExtractor = adLoadParams.dataExtractor as? ImageLoaderHolder<Any> ?: return
        adWrapper = BidMachineAdWrapper(adObject, AdFormat.REWARDED, adNetworkDetails, typedExtractor)
    }

    override fun onAdShown(param: Any?) {
        // The tracker is started with the ad unit ID before any display event is posted.
        initTracker(adLoadParams.featuresParams.adUnitId)
        eventBus.post(AdEvent.ON_AD_DISPLAYED, param)
        // Falls back to the foreground activity when the shown object is not an activity
        val activity = param as? Activity ?: CurrentActivityProvider.getCurrentActivity()
        adWrapper.onActivity(activity)
        // The same activity goes to the wrapper and both events, so all of them see one value.
        eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    companion object {

        fun params(adNetworkParams: AdNetworkParams): AdLoadParams {
            return AdLoadParams(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BID_MACHINE,
                    listOf("com.explorestack.iab.vast.activity.VastActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.getAdUnitId(),
                    createConfig(adNetworkParams)
                )
            )
        }

        fun createConfig(adNetworkParams: AdNetworkParams): PlayerConfigHolder {
            // When the adapter config is not an AdapterConfig or has no dynamic poller details,
            // options is null.
            val options = (AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? AdapterConfig)
                ?.getDynamicPollerConfig()
                ?.let { details: RefDynamicPollerConfigAdNetworksDetails ->
                    PollerConfig(
                        details.initialDelayMS,
                        details.timeoutMS,
                        details.delayMultiplayer,
                        adNetworkParams.scope,
                        dispatcher = kotlinx.coroutines.Dispatchers.Main,
                        sharedPrefKey = "javaClassBm_Shared_Pref_key",
                        fieldName = "javaClass",
                    )
                }
            // Player data is read as VAST for BidMachine rewarded ads, and the player config is
            // owned by the ad.
            return PlayerConfigHolder(
                PlayerParams(
                    AdSdk.BID_MACHINE,
                    AdFormat.REWARDED,
                    PlayerDataType.VAST,
                    adNetworkParams.scope,
                    ReflectionDefinition.BID_MACHINE_REWARDED_MEDIA_PLAYER,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    options
                )
            )
        }
    }
}
