/*
 * Wraps an AdMob rewarded interstitial load so the handler sees each load and full-screen event
 * before the publisher's own callbacks do. The load callback stores the ad in adRef and takes the
 * first error-free adapter class name, or the AdMob name, as the system name. It then launches
 * runAdLoaded, which builds tracking info, asks AdEventFactory for a config and stops early when
 * blockIfNoConfig says so. Otherwise, on the main thread, it passes onAdLoaded to the publisher,
 * saves the publisher's full-screen callback and puts FullScreenListener in its place, which
 * relays events to both adController and that saved callback.
 */
package p.haeg.adnetwork

import android.text.TextUtils

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdMobRewardedInterstitialMediatorHandler(
    private val mediationParams: MediationParams,
) : BaseAdWrapper<AHAdmobRewardedInterstitialAd>(mediationParams) {

    /**
     * One listener instance is shared by every ad this handler loads, so registering it again just
     * reassigns the same object.
     */
    private val fullScreenListener = FullScreenListener()
    /**
     * Holds the publisher's callback taken from the ad at load time; FullScreenListener forwards
     * every event to it, and destroy clears it.
     */
    var fullScreenCallback: FullScreenContentCallback? = null

    private val callback = object : RewardedInterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            super.onAdLoaded(ad)
            resetState()
            // runAdLoaded and createAdInfo read the ad back from this wrapper, so it must be
            // stored before the coroutine starts.
            adRef.get()?.setRewardedInterstitialAd(ad)

            // Takes the first adapter response with no error and a non-empty class name; if the
            // first adapter failed and the second succeeded as class X, the name is X, and with no
            // such response the result is null.
            val chainedAdapter = ad.responseInfo.adapterResponses
                .firstOrNull { it.adError == null && !TextUtils.isEmpty(it.adapterClassName) }
                ?.adapterClassName

            val systemName = chainedAdapter ?: AdSdk.ADMOB.getName()

            // With a null refHolder nothing below runs, so the publisher never gets onAdLoaded
            // from this path.
            refHolder?.launch {
                runAdLoaded(ad, systemName)
            }
        }

        // Load failures skip all tracking and go only to publisherEvents, and only when it is a
        // RewardedInterstitialAdLoadCallback.
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            (mediationParams.publisherEvents as? RewardedInterstitialAdLoadCallback)?.onAdFailedToLoad(
                loadAdError
            )
        }
    }

    private suspend fun runAdLoaded(
        ad: RewardedInterstitialAd,
        adapterName: String
    ) {
        // Requires adRef to still hold the wrapper set in onAdLoaded; the !! throws otherwise.
        val adJS = createAdInfo(adRef.get()!!, null, null)
        AdInfoTracker.trackResponse(ad.responseInfo, adJS)
        AdInfoTracker.trackAd(ad, adJS, adapterName)
        val publisherLoadCallback = mediationParams.adListener as? RewardedInterstitialAdLoadCallback
        val mediationRequest = createMediationRequest(ad, adJS, adapterName)
        adConfig = AdEventFactory.INSTANCE.create(mediationRequest)
        // A blocked ad returns here, so the publisher gets no onAdLoaded and no listener is
        // registered.
        if (blockIfNoConfig(adConfig, AdFormat.REWARDED_INTERSTITIAL)) return
        adController = adConfig?.adAdapter
        adController?.onAdLoaded(adConfig?.adInstance)

        withContext(Dispatchers.Main) {
            publisherLoadCallback?.onAdLoaded(ad)
            // Must be read before registerCallbacks replaces the ad's callback with
            // fullScreenListener; in the other order this field would point at the listener itself
            // and the publisher's callback would be lost.
            fullScreenCallback = ad.fullScreenContentCallback
            registerCallbacks()
        }
    }


    override fun createAdInfo(
        view: AHAdmobRewardedInterstitialAd,
        tag: String?,
        data: Any?
    ): AdInfo2 {
        val ad = view.getRewardedInterstitialAd()
        // Sets adUnitId on the handler as a side effect, before the !! below throws if the wrapper
        // holds no ad.
        adUnitId = ad?.adUnitId

        return AdInfo2(
            AdSdk.ADMOB,
            ad!!,
            AdFormat.REWARDED_INTERSTITIAL,
            ad.adUnitId
        )
    }

    override fun unregisterCallbacks() {

    }

    override fun registerCallbacks() {

        // Without an adController, the publisher's own callback stays on the ad and this handler
        // sees no full-screen events.
        if (adController != null) {
            adRef.get()?.getRewardedInterstitialAd()?.fullScreenContentCallback =
                fullScreenListener
        }
    }

    /**
     * Load listener and ad object are the same callback instance.
     */
    override fun getLoadListener(): RewardedInterstitialAdLoadCallback {
        return getAdObject()
    }

    override fun getAdObject(): RewardedInterstitialAdLoadCallback {
        return callback
    }

    override fun destroy() {
        // Cleared before base cleanup so later events no longer reach the publisher.
        fullScreenCallback = null
        super.destroy()
    }

    inner class FullScreenListener : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            adController?.onAdClosed()
            // Reset, notification and clearing run only inside the awaitProcessing block; the
            // publisher's dismissal is posted, and because it reads fullScreenCallback from the
            // handler rather than the ad, clearing the ad's references first does not stop it.
            blockRegistry.awaitProcessing(emptyArray()) {
                resetState()
                ClassAvailability.post {
                    notifyDismissed(this@AdMobRewardedInterstitialMediatorHandler)
                }
                clearAdReferences()
            }
        }

        private fun clearAdReferences() {
            // Detaches the listener and drops the ad, so nothing reaches it after a dismissal or a
            // failed show.
            adRef.get()?.getRewardedInterstitialAd()?.fullScreenContentCallback = null
            adRef.get()?.setRewardedInterstitialAd(null)
        }

        private fun notifyDismissed(current: AdMobRewardedInterstitialMediatorHandler) {
            current.fullScreenCallback?.onAdDismissedFullScreenContent()
        }

        /**
         * A failed show is not reported to adController; only the publisher is told before
         * references are cleared.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            fullScreenCallback?.onAdFailedToShowFullScreenContent(adError)
            clearAdReferences()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            tracker.close()
            adController?.onAdDisplayed(adRef.get()?.getRewardedInterstitialAd())
            fullScreenCallback?.onAdShowedFullScreenContent()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            fullScreenCallback?.onAdImpression()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            adController?.onAdClicked()
            fullScreenCallback?.onAdClicked()
        }
    }
}
