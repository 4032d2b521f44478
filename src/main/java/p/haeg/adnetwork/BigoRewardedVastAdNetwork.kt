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
    BaseAdController(adNetworkParams, buildNetworkParams(adNetworkParams)) {

    companion object {
        /**
         * Activity classes that show Bigo rewarded ads; passed to the feature params, which hand
         * them to the full-screen time limit.
         */
        private fun listActivityClassNames(): List<String> {
            return listOf(
                "sg.bigo.ads.api.AdActivity",
                "sg.bigo.ads.api.CompanionAdActivity",
            )
        }

        // Builds the load parameters for the Bigo rewarded format.
        private fun buildNetworkParams(adNetworkParams: AdNetworkParams): AdLoadParams {
            // Only the mediation SDK and the ad unit vary per instance; the network and format
            // are fixed to BIGO_ADS rewarded.
            val featuresParams = FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.BIGO_ADS,
                displayActivityClassNameList = listActivityClassNames(),
                adFormat = AdFormat.REWARDED,
                mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = buildMediaParams(adNetworkParams),
            )
            return AdLoadParams(featuresParams)
        }

        // Player parameters for the VAST media of the rewarded ad.
        private fun buildMediaParams(adNetworkParams: AdNetworkParams): AdRequestHolder {
            val playerParams = PlayerParams(
                adSdk = AdSdk.BIGO_ADS,
                adFormat = AdFormat.REWARDED,
                adDataType = AdDataType.VAST,
                coroutineScope = adNetworkParams.scope,
                reflectionId = ReflectionId.BIGO_REWARDED_MEDIA,
                playerExtractorDispatcher = Dispatchers.Default,
                callbackDispatcher = Dispatchers.Main,
                sharedPrefKeyForStats = ReflectionId.BIGO_REWARDED_MEDIA.name,
                playerConfigOwner = PlayerConfigOwner.AD,
            )
            return AdRequestHolder(playerParams)
        }
    }

    /**
     * Stays null until loadConfig succeeds; while null, attachAd binds nothing.
     */
    private var config: BigoRewardedConfig? = null

    init {
        // Config is loaded before the ad view is bound, so it is already set at binding time.
        loadConfig()
        attachAdWithCallbacks(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun getVerificationStatus(): VerificationStatus =
        VerificationStatus.DO_NOT_WAIT

    // Reloads the config after the base resume.
    override fun onResume() {
        super.onResume()
        loadConfig()
    }

    private fun reportAdDisplayed(activity: Any?) {
        // With no activity nothing is extracted.
        if (activity == null) return
        // The md value comes from the config's wv details; 13 is used when there is no config.
        eventTracker.scheduleExtraction(
            ReflectionRequest(
                adNetworkParams.scope,
                ReflectionId.BIGO_REWARDED_WV,
                activity,
                config?.wv?.md ?: 13,
                adBlocker,
                BigoRewardedVastAdNetwork::class.java,
                "onAdDisplayed"
            )
        )
    }

    override fun attachAd(proxyAd: Any?, adInfoHolder: AdInfo2?) {
        if (proxyAd == null) return
        if (adInfoHolder == null) return
        // Binding needs the proxy ad, the holder and a loaded config; if any is missing,
        // adWrapper keeps its previous value.
        config?.let {
            adWrapper = BigoMediatedAd(proxyAd, AdFormat.REWARDED, adInfoHolder, ReflectionDataProvider(AdFormat.REWARDED, it, ReflectionId.BIGO_REWARDED_DATA))
        }
    }

    /**
     * Uses the shown object when it is an Activity, else the current Activity;
     * when neither is available it polls for the Activity.
     */
    override fun onAdShown(proxyAd: Any?) {
        // The shown check and ON_AD_DISPLAYED happen before the activity lookup, so they happen
        // even when the activity only turns up later through polling.
        notifyUserConsumed(adNetworkParams.mediatorExtraData.adObject)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_DISPLAYED, proxyAd)

        // The shown object is used directly when it is itself an Activity.
        val activity = (proxyAd as? Activity) ?: ReflectionUtils.getCurrentActivity()
        if (activity != null) {
            onActivityReady(activity)
        } else {
            registerActivityListener()
        }
    }

    private fun onActivityReady(activity: Activity) {
        // The activity is set on adWrapper before the events are posted.
        adWrapper?.onActivity(activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        adNetworkParams.eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        reportAdDisplayed(activity)
    }

    private fun registerActivityListener() {
        // 50 ms interval and 2000 ms timeout allow about 40 checks per window (2000 / 50), with
        // retryCount 2.
        DynamicPoller.start(
            PollerConfig(
                initialDelay = 50L,
                pollInterval = 2000L,
                maxRetries = 2,
                coroutineScope = adNetworkParams.scope,
                pollerDispatcher = Dispatchers.Default,
                callbackDispatcher = Dispatchers.Main,
                key = "BigoRewardedVastAdNetwork_Pref_Key",
                value = "BigoRewardedVastAdNetwork"
            ),
            content = {
                ReflectionUtils.getCurrentActivity()
            },
            callback = { activity: Activity? ->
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
