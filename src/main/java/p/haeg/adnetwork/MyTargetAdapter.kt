package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetAdapter(private val adNetworkParams: AdNetworkParams) : AdProvider() {

    override fun getParams(): AdNetworkParams = adNetworkParams

    override fun createAd(): AdAdapter {
        return MyTargetAdapterFactory().create(getParams())
    }

    override fun getAdObject(): Any? {
        // Under MAX, AdMob, GAM and AdMost mediation the MyTarget ad is taken from adView. Other
        // mediators get adView itself.
        return when (getParams().mediatorExtraData.mediatorSdk) {
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST -> createMyTargetAd()
            else -> {
                getParams().adView
            }
        }
    }

    override fun getNullAd(): Nothing? {
        return null
    }


    private fun createMyTargetAd(): Any? {
        // Returns null when the MyTarget SDK class is absent.
        return if (isClassAvailable("com.my.target.common.BaseAd")) {
            val interstitialConfig = AdConfigManager.getInstance().getAdapterInstance(AdSdk.MYTARGET, AdFormat.INTERSTITIAL)
            // Throws if the registry does not hold a MyTargetInterstitialConfig.
            val myTargetInterstitialConfig = (interstitialConfig as MyTargetInterstitialConfig)
            ReflectionId.MYTARGET_INTERSTITIAL_OBJECT.castSafely<BaseAd>(
                getParams().adView,
                myTargetInterstitialConfig.adConfig.md
            )
        } else {
            null
        }
    }
}
