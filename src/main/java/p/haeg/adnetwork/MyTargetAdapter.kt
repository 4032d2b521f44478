/*
 * Holds one ad request together with the adapter built for it, and exposes both through the
 * AdConfig overrides. A factory creates the adapter from the request while the object is being
 * constructed, and setAdSession can swap it later. The config id is a reflected ad object for some
 * mediators and the raw ad view for all others.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetAdapter(private val adNetworkParams: AdNetworkParams) : AdConfig() {

    /** The adapter of this ad, made when this provider is. */
    private var session: AdAdapter? = createAd()

    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    override fun setAdSession(adSession: AdAdapter?) {
        session = adSession
    }

    override fun getAdSession(): AdAdapter? = getSession()

    override fun getSession(): AdAdapter? = session

    fun createAd(): AdAdapter {
        return MyTargetAdapterFactory().create(getAdRequest())
    }

    /**
     * MAX, ADMOB, GAM and ADMOST mediators get the reflected BaseAd object, which is null when
     * that class is absent. Any other mediator gets the ad view itself.
     */
    override fun getAdConfigId(): Any? {
        return when (getAdRequest().mediatorExtraData.mediatorSdk) {
            AdSdk.MAX,
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.ADMOST -> createMyTargetAd()
            else -> {
                getAdRequest().adView
            }
        }
    }

    override fun getNothing(): Nothing? {
        return null
    }


    private fun createMyTargetAd(): Any? {
        return if (ClassAvailability.isClassAvailable("com.my.target.common.BaseAd")) {
            val interstitialConfig = AdConfigManager.getInstance().getAdapterInstance(AdSdk.MYTARGET, AdFormat.INTERSTITIAL)
            val myTargetInterstitialConfig = (interstitialConfig as MyTargetInterstitialConfig)
            // Extracts the BaseAd object from the ad view by reflection, using the md value of the
            // interstitial config or 0 when it is null.
            AdObjectFactory.safeCast(
                ReflectionId.MYTARGET_INTERSTITIAL_OBJECT, BaseAd::class.java,
                getAdRequest().adView,
                myTargetInterstitialConfig.objConfig.md ?: 0
            )
        } else {
            null
        }
    }
}
