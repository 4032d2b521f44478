/*
 * Picks the interstitial ad object to track based on the mediator SDK. MAX and ADMOST go through a
 * cast to the AdMob InterstitialAd, IRONSOURCE goes through a lookup of the interstitial by unit
 * id, and others use the ad view as is. The IronSource lookup stores the adapter's id-to-ad map in
 * AdConfig.registry, so later calls for any unit id check that map first.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource

class InterstitialAdResolver(
    val adNetworkParams: AdNetworkParams
) : AdConfig() {

    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    override fun getAdConfigId(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX,
            AdSdk.ADMOST -> loadInterstitialAd()

            AdSdk.IRONSOURCE -> findIronSourceAd()
            else -> adNetworkParams.adView
        }
    }

    override fun getSession(): AdMobInterstitialAdapter {
        return AdMobInterstitialAdapter(adNetworkParams)
    }

    fun loadInterstitialAd(): Any? {
        // Without the AdMob interstitial class the cast cannot be made, so the raw ad view is
        // returned.
        if (!ClassAvailability.isAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            return adNetworkParams.adView
        }

        // md comes from the AdMob interstitial config and falls back to 0 when no such config is
        // loaded.
        return AdObjectFactory.safeCast(
            ReflectionId.ADMOB_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            adNetworkParams.adView,
            getInterstitialConfig()?.objConfig?.md ?: 0
        )
    }

    fun getInterstitialConfig(): InterstitialConfig2? {
        return AdConfigManager.getInstance()
            .getAdapterInstance(AdSdk.ADMOB, AdFormat.INTERSTITIAL) as? InterstitialConfig2
    }

    override fun getNothing() = null

    /**
     * Returns the IronSource interstitial ad for the unit id, first from the shared cache and
     * otherwise from the ad unit maps of the adapter found on the ad object.
     */
    fun findIronSourceAd(): Any? {
        // A hit returns early; a miss falls through and rebuilds the map by reflection.
        val cached = AdConfig.registry.map?.get(adNetworkParams.mediatorExtraData.unitId)
        if (cached != null) {
            return cached
        }

        // A missing adapter, field or interstitial entry at any reflective step returns null, not
        // the ad view.
        val prebidAd = adNetworkParams.adView?.let {
            AdObjectFactory.findAdapter(it, "AdMob", 4)
        } ?: return null

        val mAdUnitAdapters = ReflectionUtils.getSuperFieldValue(
            prebidAd.value ?: return null,
            "mAdUnitAdapters",
            Map::class.java
        )

        val interstitialAdapter = mAdUnitAdapters?.get(IronSource.AD_UNIT.INTERSTITIAL) ?: return null

        val result = ReflectionUtils.findFieldValue(
            interstitialAdapter,
            "mAdUnitIdToAd", 2,
            Map::class.java
        ) ?: return null

        // The whole map replaces registry.map, so the cache then holds every ad the adapter knows,
        // not only this unit's; a map of another shape stores null.
        AdConfig.registry.map = result as? Map<String, Any>

        // If the unit id is not in the new map, the raw ad view is returned.
        return result[adNetworkParams.mediatorExtraData.unitId] ?: adNetworkParams.adView
    }
}
