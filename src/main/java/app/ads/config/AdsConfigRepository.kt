package app.ads.config

import ak.b_2
import ak.j_2
import androidx.emoji2.text.v_2
import app.ads.params.AppOpenAdsParams
import app.logging.AppLogger
import app.registry.AppRegistry
import com.google.android.gms.tasks.Tasks
import app.di.executors.i_2

/**
 * Reads ads settings from Firebase Remote Config.
 */
class AdsConfigRepository(val logger: AppLogger) : RemoteConfigSource {

    /**
     * The config instance is created on first use, not when the repository is constructed.
     */
    private val configLazy = lazy {
        i_2.e().c(j_2::class.java).a("firebase")
    }

    init {
        // Apply the remote config settings
        val config = getRemoteConfig()
        // Settings are handed to an async task on the config's executor; the constructor does not
        // wait for them.
        val settings = v_2()
        settings.a = 10L
        settings.b = 3600L
        Tasks.call(config.c, th.n_2(3, config, settings))
    }

    fun fetchConfig() {
        // The fetch result is discarded, so values update only once the config applies what was
        // fetched.
        getRemoteConfig().a().addOnSuccessListener { }
    }

    fun getAppOpenAdsParams(): AppOpenAdsParams {
        val configValue = getRemoteConfig().g.b("APP_OPEN_ADS_PARAMS")
        // Parse errors are logged and the default params returned instead.
        return runCatching {
            AppOpenAdsParams.DEFAULT.let {
                // Only a remote (source 2) value is parsed; other sources fall back to the default
                if (configValue.b == 2) AppRegistry.parseAppOpenAdsParams(configValue.d()) else it
            }
        }.onFailure { logger.logError(it) }
            .getOrDefault(AppOpenAdsParams.DEFAULT)
    }

    override val isAppOpenAdsEnabled: Boolean get() = getRemoteConfig().g.b("APP_OPEN_ADS_ENABLED")
        .let {
            // Non-remote sources read as enabled (true).
            it.b.takeIf { s -> s == 2 }?.let { s -> it.a() } ?: true
        }

    override val interstitialsFirst: Int get() = getRemoteConfig().g.b("ads_interstitials_first")
    .let {
        // The long value is narrowed with toInt; with no remote value the default is 3.
        it.b.takeIf { s -> s == 2 }?.run { it.c().toInt() } ?: 3
    }

    override val chatInterstitialsFirst: Int get() = getRemoteConfig().g.b("chat_ads_interstitials_first")
    .let {
        // Same rule as interstitialsFirst, with a default of 10.
        it.b.takeIf { s -> s == 2 }?.run { it.c().toInt() } ?: 10
    }

    override fun getRemoteConfig(): b_2 = configLazy.value

}
