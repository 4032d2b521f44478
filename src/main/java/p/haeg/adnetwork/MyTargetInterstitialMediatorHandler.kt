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
            adCallback?.onAdClicked()
            externalListener?.onClick(ad)
        }

        override fun onDismiss(ad: InterstitialAd) {
            // Internal tracking is closed and stopped before the app's listener hears of the
            // dismiss.
            adCallback?.run {
                onAdClosed()
                onStop()
            }
            externalListener?.onDismiss(ad)
        }

        override fun onDisplay(ad: InterstitialAd) {
            // The verifier is closed before the display is reported.
            verifier.close()
            adCallback?.display(adViewRef.get())
            externalListener?.onDisplay(ad)
        }

        override fun onLoad(ad: InterstitialAd) {
            // Clears state from any earlier load before the new ad becomes the tracked view.
            reset()
            adViewRef = WeakReference(ad)
            val adInfo = createAdInfo(ad, null, null)
            adInfo.onLoadedSource(AdSdk.MYTARGET)

            // The app's onLoad fires on Main only after adCallback is set, so the adapter is ready
            // when the app reacts. With a null coroutineScope, neither the adapter nor the app's
            // onLoad is delivered.
            coroutineScope?.launch {
                adCallback =
                    AdapterFactory().getSdkAdapter(createAdNetworkParams(ad, adInfo, "MyTargetMediationAdapter")).apply {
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
        // Empty string when the ad or its source is null.
        return ad?.adSource ?: ""
    }

    fun createAdInfo(
        view: InterstitialAd,
        tag: String?,
        extra: Any?,
    ): AdInfo {
        val source = getAdSource(view)
        // Also records the source on this handler as a side effect.
        adSource = source
        return AdInfo(AdSdk.MYTARGET, view, AdFormat.INTERSTITIAL, source)
    }

    override fun getInternalListener(): Any? {
        return mAdCallback
    }

    override fun initExternalListener() {
        // A listener from the mediation params wins; otherwise the one already set on the loaded
        // ad is used.
        externalListener = (mediationParams.listener as? InterstitialAd.InterstitialAdListener) ?: adViewRef.get()?.listener
    }

    override fun onReset() {

    }
}
