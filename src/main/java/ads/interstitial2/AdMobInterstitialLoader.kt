/*
 * Loads AdMob interstitials for one configured ad unit. loadAd rejects an empty unit id, builds an
 * AdRequest that carries the npa extra for non-personalized requests, and posts an AdActionTask
 * with id 0 that performs the load. That task reads config, harborEnabled, harborAd and
 * timeoutTask from this loader, and InterstitialLoadCallback writes the accepted ad back into
 * loadedAd.
 */
package ads.interstitial2

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.appharbr.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.perf.metrics.Trace
import com.ironsource.rs
import com.reklamup.ads.admob.AdmobCustomEventInterstitial
import net.premiumads.sdk.admob.PremiumInterstitialAd
import ads.config.InterstitialAdsConfiguration
import ads.interstitial3.AdLoadListener

class AdMobInterstitialLoader(override val config: InterstitialAdsConfiguration, val harborEnabled: Boolean) : InterstitialLoader {
    /**
     * Stays null until InterstitialLoadCallback accepts a load; a load that AppHarbr blocks leaves
     * it unchanged.
     */
    var loadedAd: InterstitialAd? = null

    /**
     * The same instance is wrapped in AdActionTask and queried for its state in
     * InterstitialLoadCallback.
     */
    val harborAd = AHAdMobInterstitialAd()
    val timeoutTask = rs(this, 6)

    override fun toString(): String {
        return "AdMob(${config.nickname})"
    }

    /**
     * Starts a Firebase performance trace for a load; null if it could not be started.
     */
    fun trace(logTag: String): Trace? {
        // For nickname X and tag parallel the key is INTERSTITIAL_SUCCESS_X_parallel; an empty tag
        // drops the underscore and tag.
        val keyPrefix = if (logTag.isNotEmpty()) "INTERSTITIAL_SUCCESS_${config.nickname}_$logTag" else "INTERSTITIAL_SUCCESS_${config.nickname}"
        return runCatching {
            Trace.create(keyPrefix).also { it.start() }
        }.getOrNull()
    }

    override fun loadAd(activity: Activity, nonPersonalized: Boolean?, listener: AdLoadListener) {
        // check ad id is empty
        if (config.adUnitId.isEmpty()) {
            // In this case the listener is called synchronously on the caller's thread; otherwise
            // the result comes from the posted task.
            listener.onLoadFailed()
            return
        }

        // config request
        AdRequest.Builder().apply {
            // Null counts as personalized; only true adds the extras.
            if (nonPersonalized == true) {
                val extras = Bundle()
                extras.putString("npa", "1")
                addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                // The same bundle goes to the AdMob adapter and to both custom-event adapters, so
                // each one sees npa=1.
                addNetworkExtrasBundle(AdmobCustomEventInterstitial::class.java, extras)
                addNetworkExtrasBundle(PremiumInterstitialAd::class.java, extras)
            }
        }.also { request ->
            // the load itself runs on the main thread
            Handler(Looper.getMainLooper()).post(
                AdActionTask(this, "parallel", listener, activity, request, 0)
            )
        }
    }
}
