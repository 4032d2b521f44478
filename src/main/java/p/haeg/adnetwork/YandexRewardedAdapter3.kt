/*
 * Wraps Yandex rewarded-ad loading so each loaded ad passes through adConfig and adController
 * before the publisher is told. internalListener, returned by getLoadListener(), keeps the ad
 * weakly, attaches eventListener, builds an AdInfo2 and mediation request, and creates adConfig in
 * that request's scope. Unless blockIfNoConfig blocks the ad, adController is set and told of the
 * load. The publisher's onAdLoaded follows once that coroutine ends. eventListener passes shown,
 * dismissed and clicked events to adController.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class YandexRewardedAdapter3(mediationParams: MediationParams) : BaseAdWrapper<RewardedAd>(mediationParams) {
    private var loadListener: RewardedAdLoadListener? = null
    private val internalListener: RewardedAdLoadListener

    init {
        // Null when the mediation listener is not a RewardedAdLoadListener; all forwarding is then
        // skipped.
        loadListener = mediationParams.adListener as? RewardedAdLoadListener
        prepareAd()
        internalListener = object : RewardedAdLoadListener {
            override fun onAdLoaded(rewarded: RewardedAd) {
                resetState()
                adRef = WeakReference(rewarded)
                rewarded.setAdEventListener(eventListener)
                // adRef.get() is non-null here because rewarded is still held locally, as
                // createAdInfo requires.
                val adInfo = createAdInfo(adRef.get(), null, null)
                val adNetworkParams = createMediationRequest(rewarded, adInfo, "YandexMediationAdapter")
                adNetworkParams.scope.launch {
                    adConfig = AdEventFactory.INSTANCE.create(adNetworkParams)
                    val isBlocked = blockIfNoConfig(adConfig, AdFormat.REWARDED)
                    if (!isBlocked) {
                        adController = adConfig.getAdAdapter()
                        adController?.onAdLoaded(adConfig.getAdInstance())
                    }
                }.invokeOnCompletion {
                    // Forward the load to the publisher's listener on the main thread
                    CoroutineScopeHolder.sharedScope.launch(Dispatchers.Main) {
                        loadListener?.onAdLoaded(rewarded)
                    }
                }
            }

            // Load failures are logged and forwarded to the publisher's listener.
            override fun onAdFailedToLoad(error: AdRequestError) {
                ErrorLogger.error("Yandex onAdFailedToLoad -> ${error.code} | ${error.adUnitId}")
                loadListener?.onAdFailedToLoad(error)
            }
        }
    }

    override fun createAdInfo(
        adObject: RewardedAd?,
        eventObject: String?,
        eventReceiver: Any?
    ): AdInfo2 {
        // Stores the unit id as a side effect; adObject must not be null.
        adUnitId = (adObject)?.info?.adUnitId
        return AdInfo2(
            AdSdk.YANDEX,
            adObject!!,
            AdFormat.REWARDED,
            adUnitId
        )
    }
    /**
     * Initialised after the init block; it is read only in onAdLoaded, after construction.
     */
    private val eventListener = object : RewardedAdEventListener {
        override fun onAdShown() {
            // Passes whatever the weak reference still holds, which may be null.
            adController?.onAdDisplayed(adRef.get())
            ErrorLogger.info("Yandex onAdShown")
        }

        // Show failures, impressions and rewards are only logged; adController is not told.
        override fun onAdFailedToShow(adError: AdError) {
            ErrorLogger.info("Yandex onAdFailedToShow")
        }

        override fun onAdDismissed() {
            adController?.onAdClosed()

            ErrorLogger.info("Yandex onAdDismissed")
        }

        override fun onAdClicked() {
            adController?.onAdClicked()
            ErrorLogger.info("Yandex onAdClicked")
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
            ErrorLogger.info("Yandex onAdImpression")
        }

        override fun onRewarded(reward: Reward) {
            ErrorLogger.info("Yandex onRewarded -> ${reward.amount} | ${reward.type}")
        }
    }

    override fun getLoadListener(): RewardedAdLoadListener? = internalListener as? RewardedAdLoadListener

    override fun unregisterCallbacks() {}
    fun releaseListeners() {}
}
