package ads.interstitial2

import ads.config.InterstitialAdsConfiguration
import ads.interstitial3.AdLoadListener
import android.app.Activity

// A loader of interstitials for one configured ad unit.
interface InterstitialLoader {
    val config: InterstitialAdsConfiguration
    fun loadAd(activity: Activity, nonPersonalized: Boolean?, listener: AdLoadListener)
}

typealias AdLoader = InterstitialLoader
