/*
 * Resolves which object stands for an interstitial ad, with getAdConfigId choosing a strategy by
 * the mediator SDK. For MESON, MAX, ADMOST, ADMOB and GAM, it unwraps the ad view to an
 * InMobiInterstitial through reflective casts that use md values from the current InMobi
 * interstitial config. For IRONSOURCE, it pulls placement maps out of the ad view's fields. The
 * IronSource lookups share AdConfig.registry.map: resolveFromMap stores each map it searches, and
 * later calls look up the ad unit id there before any reflection.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.ironsource.mediationsdk.IronSource

class InterstitialObjectResolver(private val adNetworkParams: AdNetworkParams) :
    AdConfig() {

    public override fun getNothing(): Void? {
        return null
    }

    override fun getSession(): InterstitialAdWrapper {
        return InterstitialAdWrapper(this.adNetworkParams)
    }

    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    fun resolveMesonObject(): Any? {
        var adView: Any? = null
        // Returns null, not the ad view, when the InMobi interstitial class is absent.
        if (ClassAvailability.isAvailable("com.inmobi.ads.InMobiInterstitial")) {
            if (getAdNetworkParams().adView is InMobiInterstitial) {

                adView = getAdNetworkParams().adView
            } else {
                val originalAdView = getAdNetworkParams().adView
                // md falls back to 0 when there is no InMobi config or no object details.
                adView = AdObjectFactory.safeCast(
                    ReflectionId.INMOBI_INTERSTITIAL_OBJECT,
                    InMobiInterstitial::class.java,
                    originalAdView,
                    inMobiConfig?.objectDetails?.md ?: 0
                )
            }
        }

        return adView
    }

    /**
     * Queried again on every access, so a config registered later is picked up. It is null when
     * none is registered or when the one registered is not InterstitialAdData.
     */
    val inMobiConfig: InterstitialAdData?
        get() {
            val adapter = AdConfigManager.getInstance().getAdapterInstance(
                AdSdk.INMOBI,
                AdFormat.INTERSTITIAL
            )
            return adapter as? InterstitialAdData
        }

    fun resolveInMobiListener(): Any? {
        if (ClassAvailability.isAvailable("com.inmobi.ads.listeners.InterstitialAdEventListener")) {
            if (ClassAvailability.isAvailable("com.inmobi.ads.InMobiInterstitial")) {
                if (getAdNetworkParams().adView is InMobiInterstitial) {
                    return getAdNetworkParams().adView
                }

                // Read once here so that both casts below use the same config.
                val inMobiAdapter = inMobiConfig

                if (inMobiAdapter != null) {
                    val originalAdView = getAdNetworkParams().adView

                    // The ad view is first cast to the listener type, and that result is then cast
                    // to the interstitial.
                    val listener =
                        AdObjectFactory.safeCast(
                            ReflectionId.INMOBI_INTERSTITIAL_MIDDLE_OBJECT,
                            InterstitialAdEventListener::class.java,
                            originalAdView,
                            inMobiAdapter.middleDetails?.md ?: 0
                        )

                    return AdObjectFactory.safeCast(
                        ReflectionId.INMOBI_INTERSTITIAL_OBJECT,
                        InMobiInterstitial::class.java,
                        listener,
                        inMobiAdapter.objectDetails?.md ?: 0
                    )
                }
            }
        }
        return null
    }

    fun resolveIronSourceObject(): Any? {
        // A hit in the cached map returns at once and skips the reflective search.
        AdConfig.registry.map?.let { map ->
            (map[getAdNetworkParams().mediatorExtraData.getAdUnitId()])?.let {
                return it
            }
        }

        val adView = getAdNetworkParams().adView ?: return null
        val prebid = AdObjectFactory.findAdapter(
            adView, "InMobi", 4
        ) ?: return null
        val adUnitAdapters = ReflectionUtils.getSuperFieldValue(
            (prebid.value ?: return null),
            "mAdUnitAdapters",
            Map::class.java
        ) ?: return null

        // If any step above fails, or there is no interstitial entry here, the result is null
        // rather than the ad view.
        val interstitialAdapter = adUnitAdapters[IronSource.AD_UNIT.INTERSTITIAL] ?: return null

        val interstitialListener = ReflectionUtils.findFieldValue(
            interstitialAdapter,
            "placementToInterstitialAd",
            2, Map::class.java
        )

        // resolveFromMap falls back to the ad view, so a non-empty first map ends the search even
        // when the unit id is not a key in it. The second map is read only when the first is null
        // or empty.
        interstitialListener?.takeIf { it.isNotEmpty() }?.let {
            resolveFromMap(it)?.let { return it }
        }

        val mapObject = ReflectionUtils.findFieldValue(
            interstitialAdapter,
            "interstitialPlacementToListenerMap",
            0, Map::class.java
        )

        mapObject?.takeIf { it.isNotEmpty() }?.let {
            resolveFromMap(it)?.let { return it }
        }

        return getAdNetworkParams().adView
    }

    override fun getAdConfigId(): Any? {
        return when (getAdNetworkParams().mediatorExtraData.mediatorSdk) {
            AdSdk.MESON, AdSdk.MAX, AdSdk.ADMOST -> {
                resolveMesonObject()
            }

            AdSdk.ADMOB, AdSdk.GAM -> {

                return resolveInMobiListener()
            }

            AdSdk.IRONSOURCE -> {
                return resolveIronSourceObject()
            }

            else -> {
                return getAdNetworkParams().adView
            }
        }
    }

    fun resolveFromMap(map: Map<*, *>): Any? {
        // Because of type erasure this cast succeeds for any Map, so every map searched replaces
        // the cached one.
        AdConfig.registry.map = map as? Map<String, Any>

        return map[getAdNetworkParams().mediatorExtraData.getAdUnitId()]
            ?: getAdNetworkParams().adView
    }
}
