/*
 * Wraps the shared Firebase Remote Config instance and turns a few ads keys into typed values.
 * Construction applies fetch settings, fetchConfig starts a fetch-and-activate, and every getter
 * reads the active value again on each call. A getter uses a value only when its source is 2.
 * Otherwise it returns its fallback: ads enabled, thresholds 3 and 10, and the default params.
 */
package app.ads.config

import app.ads.params.AppOpenAdsParams
import app.logging.AppLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Reads ads settings from Firebase Remote Config.
 */
class AdsConfigRepository(val logger: AppLogger) : RemoteConfigSource {

    /**
     * Declared before init so that the block finds it already set; init reads it, so the instance
     * is obtained at construction despite the lazy.
     */
    private val configLazy = lazy {
        FirebaseRemoteConfig.getInstance()
    }

    init {
        // Apply the remote config settings
        val config = getRemoteConfig()
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(10L)
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        // Asynchronous and not awaited; the 3600-second minimum interval makes repeat fetches
        // within an hour use cached values.
        config.setConfigSettingsAsync(settings)
    }

    fun fetchConfig() {
        // Returns at once; the getters see new values only after the fetched set is activated.
        getRemoteConfig().fetchAndActivate().addOnSuccessListener { }
    }

    fun getAppOpenAdsParams(): AppOpenAdsParams {
        val configValue = getRemoteConfig().getValue("APP_OPEN_ADS_PARAMS")
        // A parse exception is logged and replaced by DEFAULT, so a malformed remote string never
        // reaches the caller.
        return runCatching {
            AppOpenAdsParams.DEFAULT.let {
                // Only a remote (source 2) value is parsed; other sources fall back to the default
                if (configValue.source == 2) AppOpenAdsParams.parse(configValue.asString()) else it
            }
        }.onFailure { logger.logError(it) }
            .getOrDefault(AppOpenAdsParams.DEFAULT)
    }

    override fun isAppOpenAdsEnabled(): Boolean = getRemoteConfig().getValue("APP_OPEN_ADS_ENABLED")
        .let {
            // Not wrapped in runCatching, so anything asBoolean throws reaches the caller.
            it.source.takeIf { s -> s == 2 }?.let { s -> it.asBoolean() } ?: true
        }

    override val interstitialsFirst: Int get() = getRemoteConfig().getValue("ads_interstitials_first")
    .let {
        it.source.takeIf { s -> s == 2 }?.run { it.asLong().toInt() } ?: 3
    }

    override val chatInterstitialsFirst: Int get() = getRemoteConfig().getValue("chat_ads_interstitials_first")
    .let {
        it.source.takeIf { s -> s == 2 }?.run { it.asLong().toInt() } ?: 10
    }

    override fun getRemoteConfig(): FirebaseRemoteConfig = configLazy.value
    fun firebaseRemoteConfig() = getRemoteConfig()
    fun remoteConfig() = getRemoteConfig()
    fun instance() = getRemoteConfig()

    /** Session thresholds for app-open ads: the "sessions before ads" level, and background shows only when repeats are on. */
    fun sessionLimits() = SessionLimits(getAppOpenAdsParams().repeatEnabled, interstitialsFirst, interstitialsFirst)

    data class SessionLimits(val fromBackgroundEnabled: Boolean, val backgroundActivationLevel: Int, val splashActivationLevel: Int)

}
