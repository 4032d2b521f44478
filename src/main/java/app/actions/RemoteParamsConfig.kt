/*
 * Holds the application and settings for the ad modules and, when built, parses the
 * APPHARBR_PARAMS remote config value into RemoteParams. `enabled` combines the remote flag with a
 * non-blank API key, and SdkSetupAction reads it for its check steps. setUpConsent opens a
 * coroutine scope, runs consentSetup in it and returns once every network init has finished. The
 * companion posts SDK calls to the main looper and wraps each one in runSafely.
 */
package app.actions

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.store.AppSettings
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import kotlinx.coroutines.coroutineScope
import modules.AdModule
import org.json.JSONObject
import params.RemoteParams

class RemoteParamsConfig(
    val application: Application,
    val settings: AppSettings,
) : AdModule {
    val remoteParams: RemoteParams = FirebaseRemoteConfig.getInstance()
        .getValue("APPHARBR_PARAMS")
        .let { value ->
            // Only values coming from the defaults (1) or from the backend (2) are parsed
            when (value.source) {
                // Malformed JSON makes runCatching yield null, so the default is used.
                1, 2 -> runCatching {
                    JSONObject(value.asString()).let { json ->
                        RemoteParams(
                            enabled = json.optBoolean("enabled", false),
                            muteSound = json.optBoolean("mute_sound", false),
                            interstitialSeconds = json.optInt("interstitial_seconds", -1).takeIf { it >= 0 },
                            checkBanners = json.optBoolean("check_banners", false),
                            checkMrecBanners = json.optBoolean("check_mrec_banners", false),
                        )
                    }
                }.getOrNull() ?: RemoteParams.DEFAULT
                else -> RemoteParams.DEFAULT
            }
        }

    /**
     * Both conditions must hold; SdkSetupAction steps 0 to 2 read this flag.
     */
    val enabled: Boolean = remoteParams.enabled && !"YOUR_APPHARBR_API_KEY".isBlank()

    // Sets the consent of every mediated network and starts them.
    suspend fun setUpConsent() = coroutineScope { consentSetup(this@RemoteParamsConfig) }

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        // Runs an SDK settings call on the main thread.
        @JvmStatic
        fun post(action: () -> Unit) {
            // Each action runs later on the main thread, so any exception is caught there and not
            // seen by the caller.
            mainHandler.post { runSafely(action) }
        }

        val interstitialPremiumNetworks: List<String> = listOf(
            "admob_premium",
            "admob",
        )

        val bannerPremiumNetworks: List<String> = listOf(
            "admob_premium",
            "admob",
        )

        val mrecPremiumNetworks: List<String> = listOf(
            "admob_premium",
            "admob",
        )

        /**
         * Catches every Throwable, errors included, and records it with Crashlytics instead of
         * rethrowing.
         */
        fun runSafely(block: () -> Any?) {
            try {
                block()
            } catch (throwable: Throwable) {
                CrashReporter.getInstance().recordException(throwable)
            }
        }
    }
}
