package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * Ad network adapter for Bigo rewarded VAST ads. It binds the ad object and, once the ad
 * is shown, reports the displayed activity; when the activity isn't known yet it polls for it.
 */
class BigoRewardedVastAdNetwork(adNetworkParams: AdNetworkParams) :
    BaseAdNetworkAdapter(adNetworkParams, buildNetworkParams(adNetworkParams)) {

    companion object {
        /**
         * Activity classes that show Bigo rewarded ads; passed to the feature params and set again
         * on every showAd.
         */
        private fun listActivityClassNames(): List<String> {
            return listOf(
                "sg.bigo.ads.api.AdActivity",
                "sg.bigo.ads.api.CompanionAdActivity",
            )
        }

        // Builds the load parameters for the Bigo rewarded format.
        private fun buildNetworkParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            // Only the mediation SDK name and version vary per instance; the network and format
            // are fixed to BIGO_ADS rewarded.
            val featuresParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adNetwork = AdSdk.BIGO_ADS,
                classNameList = listActivityClassNames(),
                format = AdFormat.REWARDED,
                mediationNetwork = adNetworkParams.mediatorExtraData.mediatorSdk,
                mediationSdkVersion = adNetworkParams.mediatorExtraData.mediatorVersion,
                mediaParams = buildMediaParams(adNetworkParams),
            )
            return AdLoadParams(featuresParams)
        }

        // Player parameters for the VAST media of the rewarded ad.
        private fun buildMediaParams(adNetworkParams: AdNetworkParams): BigoRewardedMediaParams {
            val playerParams = PlayerParams(
                mediation = AdSdk.BIGO_ADS,
                adFormat = AdFormat.REWARDED,
                dataOrigin = AdDataType.VAST,
                scope = adNetworkParams.scope,
                reflectionId = ReflectionId.BIGO_REWARDED_MEDIA,
                defaultDispatcher = Dispatchers.Default,
                mainDispatcher = Dispatchers.Main,
                dataOriginName = ReflectionId.BIGO_REWARDED_MEDIA.name,
                playerConfigOwner = PlayerConfigOwner.AD,
            )
            return BigoRewardedMediaParams(
                playerParams = playerParams,
            )
        }
    }

    /**
     * Stays null until loadConfig succeeds; while null, bindAdObject binds nothing.
     */
    private var config: BigoRewardedConfig? = null

    init {
        // Config is loaded before the ad view is bound, so it is already set at binding time.
        loadConfig()
        bindAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT

    // Reloads the config after the base reset.
    override fun reset() {
        super.reset()
        loadConfig()
    }

    private fun reportAdDisplayed(activity: Any?) {
        // With no activity nothing is extracted.
        if (activity == null) return
        // The md value comes from the config's adNetworksDetails; 13 is used when config or its
        // details are null.
        dataExtractor().extract(
            ExtractionRequest(
                networkParams().scope,
                ReflectionId.BIGO_REWARDED_WV,
                activity,
                config?.adNetworksDetails?.md ?: 13,
                jsWrapperFlow,
                BigoRewardedVastAdNetwork::class.java,
                "onAdDisplayed"
            )
        )
    }

    override fun bindAdObject(proxyAd: Any?, adInfoHolder: AdInfo2?) {
        if (proxyAd == null) return
        if (adInfoHolder == null) return
        // Binding needs the proxy ad, the holder and a loaded config; if any is missing,
        // mediatedAd keeps its previous value.
        config?.let {
            mediatedAd = BigoMediatedAd(proxyAd, AdFormat.REWARDED, adInfoHolder, ReflectionDataProvider(AdFormat.REWARDED, it, ReflectionId.BIGO_REWARDED_DATA))
        }
    }

    /**
     * Uses the shown object when it is an Activity, else the current Activity;
     * when neither is available it polls for the Activity.
     */
    override fun showAd(proxyAd: Any?) {
        // Screen index and ON_AD_DISPLAYED happen before the activity lookup, so they happen even
        // when the activity only turns up later through polling.
        val screenIndex = networkParams().mediatorExtraData.screenIndex
        setScreenIndex(screenIndex)
        eventBus().post(AdEvent.ON_AD_DISPLAYED, proxyAd)
        setActivityClassNames(listActivityClassNames())

        // The shown object is used directly when it is itself an Activity.
        val activity = (proxyAd as? Activity) ?: ReflectionUtils.getCurrentActivity()
        if (activity != null) {
            onActivityReady(activity)
        } else {
            registerActivityListener()
        }
    }

    private fun onActivityReady(activity: Activity) {
        // The activity is set on mediatedAd before the events are posted.
        mediatedAd.setActivity(activity)
        eventBus().post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        eventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        reportAdDisplayed(activity)
    }

    private fun registerActivityListener() {
        // 50 ms interval and 2000 ms timeout allow about 40 checks per window (2000 / 50), with
        // retryCount 2.
        PollerFactory.startPolling(
            PollerConfig(
                intervalMs = 50L,
                timeoutMs = 2000L,
                retryCount = 2,
                scope = networkParams().scope,
                defaultDispatcher = Dispatchers.Default,
                mainDispatcher = Dispatchers.Main,
                prefKey = "BigoRewardedVastAdNetwork_Pref_Key",
                source = "BigoRewardedVastAdNetwork"
            ),
            check = {
                ReflectionUtils.getCurrentActivity()
            },
            onSuccess = { activity: Activity? ->
                if (activity != null) {
                    // Only a non-null activity is reported.
                    onActivityReady(activity)
                }
            }
        )
    }

    private fun loadConfig() {
        // getAdapterInstance must return a BigoRewardedConfig; any other value, null included,
        // makes the cast throw.
        config = AdConfigManager.getInstance().getAdapterInstance(
            AdSdk.BIGO_ADS, AdFormat.REWARDED
        ) as BigoRewardedConfig
    }
}
