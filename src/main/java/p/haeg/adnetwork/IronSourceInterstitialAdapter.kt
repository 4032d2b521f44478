package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

internal class IronSourceInterstitialAdapter(private val adNetworkParams: AdNetworkParams) :
    AdConfig() {

    override fun getAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun getAdditionalData(): Nothing? = null

    override fun createAd(): AdAdapter = IronSourceAdHandler().create(getAdNetworkParams())

    /**
     * Only the native mediator reads the ad map. Other mediators get the raw view.
     */
    override fun getAd(): Any? = when (getAdNetworkParams().mediatorExtraData.getMediatorSdk()) {
        AdSdk.IRONSOURCE -> getIronSourceAd()
        else -> getAdNetworkParams().adView
    }

    fun getIronSourceAd(): Any? {
        // The map is cached on AdConfig's companion, so every instance shares it. The cache is
        // checked before any reflection.
        val cache = AdConfig
        cache.getMap()?.let {
            it[getAdNetworkParams().mediatorExtraData.getInstanceKey()]?.let { ad -> return ad }
        }

        getAdNetworkParams().adView?.let { adView ->
            AdObjectFactory.createPrebidResult(
                adObject = adView,
                tag = "IronSource",
                arraySize = 4
            )?.let { result ->
                // IronSource keeps its loaded ads in a map keyed by demand source
                (ReflectionUtils.findFieldValue(
                    targetObject = result.getValue(),
                    fieldName = "mDemandSourceToISAd",
                    exactMatchIndex = 0,
                    type = Map::class.java
                ) as Map<String, Any>?)?.let { map ->
                    cache.setMap(map)
                    // For example, instance key "5" looks up "IronSource_5".
                    map["IronSource_${getAdNetworkParams().mediatorExtraData.getInstanceKey()}"]?.let { ad ->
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
