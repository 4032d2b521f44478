/*
 * Wraps a myTarget interstitial with its own listener, which updates the ad controller and then
 * passes each callback on to the publisher's listener. onLoad resets state, keeps a weak reference
 * to the ad and builds AdInfo2 with the ad source as the ad unit id. In the refHolder coroutine it
 * then creates the ad config and controller, and only after that calls the publisher's onLoad on
 * the main thread. Click, dismiss and display events reach the controller only once that coroutine
 * has set it.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.ads.InterstitialAd
import com.my.target.common.models.IAdLoadingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class MyTargetInterstitialMediatorHandler(private val mediationParams: MediationParams) : BaseAdWrapper<InterstitialAd>(mediationParams) {

    private var externalListener: (InterstitialAd.InterstitialAdListener)? = null

    init {
        prepareAd()
    }

    private val mAdCallback = object : InterstitialAd.InterstitialAdListener {
        override fun onClick(ad: InterstitialAd) {
            adController?.onAdClicked()
            externalListener?.onClick(ad)
        }

        override fun onDismiss(ad: InterstitialAd) {
            adController?.run {
                onAdClosed()
                onStop()
            }
            externalListener?.onDismiss(ad)
        }

        override fun onDisplay(ad: InterstitialAd) {
            // On display, the tracker is closed before the controller is told the ad was shown.
            tracker.close()
            adController?.onAdShown(adRef.get())
            externalListener?.onDisplay(ad)
        }

        override fun onLoad(ad: InterstitialAd) {
            resetState()
            adRef = WeakReference(ad)
            val adInfo = createAdInfo(ad, null, null)
            adInfo.setMediatorSdk(AdSdk.MYTARGET)

            refHolder?.launch {
                adConfig = AdEventFactory.INSTANCE.create(createMediationRequest(ad, adInfo, "MyTargetMediationAdapter"))
                adController = adConfig?.adAdapter?.apply {
                        onAdLoaded(ad)
                    }

                withContext(Dispatchers.Main) {
                    externalListener?.onLoad(ad)
                }
            }
        }

        override fun onNoAd(error: IAdLoadingError, ad: InterstitialAd) {
            externalListener?.onNoAd(error, ad)
        }

        override fun onVideoCompleted(ad: InterstitialAd) {
            externalListener?.onVideoCompleted(ad)
        }
    }

    fun getAdSource(ad: InterstitialAd?): String {
        // An ad with no source gives an empty ad unit id.
        return ad?.adSource ?: ""
    }

    override fun createAdInfo(
        view: InterstitialAd,
        tag: String?,
        extra: Any?,
    ): AdInfo2 {
        val source = getAdSource(view)
        adUnitId = source
        return AdInfo2(AdSdk.MYTARGET, view, AdFormat.INTERSTITIAL, source)
    }

    override fun getLoadListener(): Any? {
        return mAdCallback
    }

    override fun storePublisherListener() {
        // The listener from the mediation params takes priority; otherwise the listener already
        // set on the loaded ad is used, if there is one.
        externalListener = (mediationParams.adListener as? InterstitialAd.InterstitialAdListener) ?: adRef.get()?.listener
    }

    fun onReset() {

    }
}
