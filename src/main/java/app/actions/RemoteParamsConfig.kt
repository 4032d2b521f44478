package app.actions

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppSettings
import crash.CrashReporter
import modules.AdModule
import org.json.JSONObject
import params.RemoteParams

internal class RemoteParamsConfig(
    val application: Application,
    val settings: AppSettings,
) : AdModule {
    /**
     * Read once at construction, so later config fetches do not change this instance.
     */
    val remoteParams: RemoteParams = FirebaseRemoteConfig.getInstance()
        .getValue("APPHARBR_PARAMS")
        .let { value ->
            // Only values coming from the defaults (1) or from the backend (2) are parsed
            when (value.source) {
                // Malformed JSON falls back to RemoteParams.DEFAULT instead of throwing.
                1, 2 -> runCatching {
                    // Missing flags default to false. A missing or negative interstitial_seconds
                    // becomes null.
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
     * The module stays off unless the remote flag is set and the API key is non-blank.
     */
    val enabled: Boolean = remoteParams.enabled && !"YOUR_APPHARBR_API_KEY".isBlank()

    companion object {
        val premiumNetworks: List<String> = listOf(
            "admob_premium",
            "admob",
        )

        val admobNetworks: List<String> = listOf(
            "admob_premium",
            "admob",
        )

        val defaultNetworks: List<String> = listOf(
            "admob_premium",
            "admob",
        )

        // Every Throwable is reported and swallowed, so the caller carries on.
        fun runSafely(block: () -> Any?) {
            try {
                block()
            } catch (throwable: Throwable) {
                CrashReporter.getInstance().recordException(throwable)
            }
        }
    }
}
