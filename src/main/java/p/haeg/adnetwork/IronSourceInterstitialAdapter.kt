package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

internal class IronSourceInterstitialAdapter(private val adNetworkParams: AdNetworkParams) :
    AdConfig() {
    private var adSession: AdAdapter? = null

    fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    override fun getNothing(): Nothing? = null

    override fun setAdSession(adSession: AdAdapter?) {
        this.adSession = adSession
    }

    override fun getAdSession(): AdAdapter? = getSession()

    /** The interstitial's controller, made on first use and kept for the session. */
    override fun getSession(): AdAdapter =
        adSession ?: IronSourceAdHandler().create(getAdNetworkParams()).also { adSession = it }

    /**
     * Only the native mediator reads the ad map. Other mediators get the raw view.
     */
    override fun getAdConfigId(): Any? = when (getAdNetworkParams().mediatorExtraData.getMediatorSdk()) {
        AdSdk.IRONSOURCE -> getIronSourceAd()
        else -> getAdNetworkParams().adView
    }

    fun getIronSourceAd(): Any? {
        // The map is cached on AdConfig's registry, so every instance shares it. The cache is
        // checked before any reflection.
        val cache = AdConfig.registry
        cache.getMap()?.let {
            it[getAdNetworkParams().mediatorExtraData.getAdIdentifier()]?.let { ad -> return ad }
        }

        getAdNetworkParams().adView?.let { adView ->
            AdObjectFactory.findAdapter(
                adView,
                "IronSource",
                4
            )?.value?.let { adapter ->
                // IronSource keeps its loaded ads in a map keyed by demand source
                (ReflectionUtils.findFieldValue(
                    adapter,
                    "mDemandSourceToISAd",
                    0,
                    Map::class.java
                ) as Map<String, Any>?)?.let { map ->
                    cache.setMap(map)
                    // For example, instance key "5" looks up "IronSource_5".
                    map["IronSource_${getAdNetworkParams().mediatorExtraData.getAdIdentifier()}"]?.let { ad ->
                        return ad
                    }
                    // If the map is found but has no entry, the view itself is returned.
                    return getAdNetworkParams().adView
                }
            }
        }

        // Reached when there is no view, no prebid result or no readable map.
        return null
    }
}
