package app.ads.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// The ads values read from remote config.
interface RemoteConfigSource {
    fun isAppOpenAdsEnabled(): Boolean
    val interstitialsFirst: Int
    val chatInterstitialsFirst: Int
    fun getRemoteConfig(): FirebaseRemoteConfig

    // The app rater's switch (AppRater.shouldShow)
    val parameterAppRaterEnabled: String get() = "app_rater_enabled"
    fun getBool(key: String): Boolean = getRemoteConfig().getValue(key).asBoolean()
}
