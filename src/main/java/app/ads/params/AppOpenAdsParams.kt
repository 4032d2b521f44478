/*
 * Parses a JSON object string into app-open ad rules, falling back key by key to DEFAULT.
 * Malformed JSON throws JSONException from the JSONObject constructor.
 */
package app.ads.params

import org.json.JSONObject

// App-open ad rules from remote config key APP_OPEN_ADS_PARAMS.
data class AppOpenAdsParams(
    val enabled: Boolean,
    val repeatEnabled: Boolean,
    val minutesBetweenAds: Int,
    val minElapsed: Int,
    val isAlternativeEnabled: Boolean,
    val alternativeMinElapsed: Int,
) {
    companion object {
        /**
         * Defaults: enabled, repeat on, 30 minutes between ads, no minimum elapsed, alternative
         * off.
         */
        val DEFAULT = AppOpenAdsParams(true, true, 30, 0, false, 0)

        /**
         * Example: {"minutes_between_ads":10} gives DEFAULT with minutesBetweenAds 10. optInt also
         * coerces, so "12" or 12.9 both give 12.
         */
        fun parse(json: String) = JSONObject(json).let {
            AppOpenAdsParams(
                it.optBoolean("enabled", DEFAULT.enabled),
                it.optBoolean("repeat_enabled", DEFAULT.repeatEnabled),
                it.optInt("minutes_between_ads", DEFAULT.minutesBetweenAds),
                it.optInt("min_elapsed", DEFAULT.minElapsed),
                it.optBoolean("alternative_enabled", DEFAULT.isAlternativeEnabled),
                it.optInt("alternative_min_elapsed", DEFAULT.alternativeMinElapsed),
            )
        }
    }
}
