/*
 * Rewarded-ad configuration for AppLovin. It returns the stored request params and picks a config
 * id according to the mediator: the AppLovin object for ADMOB, GAM and ADMOST, null for
 * IRONSOURCE, and the ad view for any other mediator. getSession and getAdSession share a single
 * adapter field. The adapter is built by AppLovinRewardedFactory when first needed, unless
 * setAdSession has already stored one.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

internal class ApplovinRewardedAdNetwork(
    private val adNetworkParams: AdNetworkParams
) : AdConfig() {

    private var adSession: AdAdapter? = null


    override fun getAdConfigId(): Any? = when (adNetworkParams.mediatorExtraData.getMediatorSdk()) {
        AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST -> getApplovinObject()
        AdSdk.IRONSOURCE -> getIronSourceObject()
        else -> adNetworkParams.adView
    }

    override fun getAdRequest(): AdNetworkParams = adNetworkParams


    override fun getNothing(): Nothing? = null

    /**
     * Setting null here makes the next getSession call build a new adapter.
     */
    override fun setAdSession(adSession: AdAdapter?) {
        this.adSession = adSession
    }

    override fun getAdSession(): AdAdapter = getSession()

    /** Built once, on first use, by the rewarded factory. */
    override fun getSession(): AdAdapter = adSession ?: createHandler().also { adSession = it }

    private fun createHandler(): AdAdapter = AppLovinRewardedFactory().createAdapter(getAdRequest())

    private fun getApplovinObject(): Any? {
        // When the placement id names the mediation adapter and that class is on the classpath,
        // the ad view is cast to AppLovinMediationAdapter through AdObjectFactory.
        if (getAdRequest().placementId.contains("AppLovinMediationAdapter") &&
            ClassAvailability.isAvailable("com.google.ads.mediation.applovin.AppLovinMediationAdapter")
        ) {
            return AdObjectFactory.safeCast(null, AppLovinMediationAdapter::class.java, getAdRequest().adView, 7)
        }
        // Otherwise the shared AppLovinSdk instance is used, but only when the SDK class is
        // present and AppHarbr has a context.
        if (ClassAvailability.isAvailable("com.applovin.sdk.AppLovinSdk") && AppHarbr.getContext() != null) {
            return AppLovinSdk.getInstance(AppHarbr.getContext())
        }
        return null
    }

    // No SDK object is resolved for IronSource
    private fun getIronSourceObject(): Any? {
        getAdRequest().placementId.contains("")
        return null
    }

}
