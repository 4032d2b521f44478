/*
 * Controls a BidMachine rewarded ad as a BaseAdController. The companion's params builds the load
 * parameters before the superclass is constructed, including a VAST player request whose poller
 * settings come from the BidMachine rewarded config. The init block then attaches the ad view with
 * its mediator data. attachAd wraps the ad in a BidMachineAdWrapper, and onAdShown records
 * consumption, posts display events on the event bus and hands the resolved activity to that
 * wrapper.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BidMachineRewardedAdapter2(
    adNetworkParams: AdNetworkParams,
) : BaseAdController(adNetworkParams, params(adNetworkParams)) {

    init {
        // Runs after the superclass constructor, so the load parameters built by params are
        // already in place when the ad is attached.
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun attachAd(adObject: Any?, playerInstance: AdInfo2?) {
        // Any missing input leaves adWrapper unchanged: a null ad, a null player instance, or an
        // extractor that is not an AdDataExtractor2.
        if (adObject == null) return
        val adNetworkDetails = playerInstance ?: return
        @Suppress("UNCHECKED_CAST")
        val typedExtractor = params.adWrapperRef as? AdDataExtractor2<Any> ?: return
        // The wrapper is always typed REWARDED and takes the player instance as its mediator data.
        adWrapper = BidMachineAdWrapper(adObject, AdFormat.REWARDED, adNetworkDetails, typedExtractor)
    }

    override fun onAdShown(param: Any?) {
        notifyUserConsumed(features.features.adUnitId)
        // The first event carries the raw shown object; the activity-based events below are posted
        // only after the wrapper has been given the activity.
        adNetworkParams.eventBus.post(AdEvent.ON_AD_DISPLAYED, param)
        // Falls back to the foreground activity when the shown object is not an activity
        val activity = param as? Activity ?: ReflectionUtils.getCurrentActivity()
        adWrapper.onActivity(activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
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

        fun createConfig(adNetworkParams: AdNetworkParams): AdRequestHolder {
            // When the adapter config is not a BidMachineFullscreenConfig or has no dynamic poller details,
            // options is null.
            val options = (AdConfigManager.getInstance()
                .getAdapterInstance(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? BidMachineFullscreenConfig)
                ?.dynamicPollerDetails
                ?.let { details: RefDynamicPollerConfigAdNetworksDetails ->
                    PollerConfig(
                        details.initialDelayMS,
                        details.timeoutMS,
                        details.delayMultiplayer.toInt().coerceAtLeast(1),
                        adNetworkParams.scope,
                        pollerDispatcher = kotlinx.coroutines.Dispatchers.Main,
                        key = "javaClassBm_Shared_Pref_key",
                        value = "javaClass",
                    )
                }
            // The player request is built whether or not poller options were found; with options
            // null it carries no poller config.
            return AdRequestHolder(
                PlayerParams(
                    AdSdk.BID_MACHINE,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    adNetworkParams.scope,
                    ReflectionId.BID_MACHINE_REWARDED_MEDIA_PLAYER,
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
