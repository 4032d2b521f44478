/*
 * Holds one app-open ad and the state machine around it, all guarded by the manager's own monitor.
 * load moves Idle to Loading and posts the AdMob request to the main thread. The callback either
 * stores the ad and moves to Loaded, or counts a failure and schedules a retry. isAdValid accepts
 * an ad only while it is younger than four hours, and show discards a stale ad before asking for a
 * new load.
 */
package appopen

import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.ads.params.AppOpenAdsParams
import app.consent2.ConsentInfo
import app.settings4.PreferencesHolder
import appopenmapping.AppOpenAdMapping
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.concurrent.TimeUnit
import listeners.AppOpenListener

/**
 * Keeps one AdMob app-open ad loaded (ads older than 4 hours are dropped); AdManager decides when
 * it is shown. Three failed loads in a row stop loading until AdManager retries an hour later.
 */
class ComponentManager(
    val isEnabled: Boolean,
    private val mapping: AppOpenAdMapping,
    val params: AppOpenAdsParams,
    private val consent: ConsentInfo,
    val preferenceSettings: PreferencesHolder,
    private val application: Application,
    var listener: AppOpenListener?,
) {
    /**
     * Only Idle allows a load, and the load callbacks ignore any result once the state has left
     * Loading.
     */
    var state = AppOpenState.Idle
    var loadedAd: Any? = null
    var isLoaded = false
    var hasShownAd = false
    var failedLoadCount = 0
    var lastLoadAttemptTime = 0L
    val handler = Handler(Looper.getMainLooper())

    init {
        // Loading starts at construction only when both the flag and params allow it; later load
        // calls check isEnabled alone.
        if (isEnabled && params.enabled) load()
    }

    fun isAdValid(): Boolean {
        // Having no stored ad counts as invalid. The age test is strict: an ad 3h59m old passes,
        // and one exactly four hours old fails.
        val ad = loadedAd as AdMobAppOpenAd? ?: return false
        return System.currentTimeMillis() - ad.loadedAt < TimeUnit.HOURS.toMillis(4)
    }

    // Called when the app goes to the background: makes sure a fresh ad is there for the return.
    fun show() {
        synchronized(this) {
            if (!isAdValid()) {
                loadedAd = null
                isLoaded = false
                // Only a Loaded state drops to Idle. Loading or Failed is left as is, so the load
                // call below then does nothing.
                if (state == AppOpenState.Loaded) state = AppOpenState.Idle
            }
            load()
        }
    }

    @Synchronized
    fun load() {
        if (!isEnabled || state != AppOpenState.Idle) return
        state = AppOpenState.Loading
        lastLoadAttemptTime = System.currentTimeMillis()
        val request = AdRequest.Builder().apply {
            // When consentData returns true, the request carries AdMob's "npa" extra set to "1",
            // which asks for non-personalized ads.
            if (consent.consentData() == true) {
                addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") })
            }
        }.build()
        // AppOpenAd.load is posted to the main looper, so load can be called from any thread.
        handler.post {
            AppOpenAd.load(application, mapping.adUnitId, request, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    synchronized(this@ComponentManager) {
                        // A result that arrives after the state has moved on, for example to
                        // Destroyed, is dropped.
                        if (state != AppOpenState.Loading) return
                        loadedAd = AdMobAppOpenAd(ad)
                        isLoaded = true
                        failedLoadCount = 0
                        state = AppOpenState.Loaded
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    synchronized(this@ComponentManager) {
                        if (state != AppOpenState.Loading) return
                        // Example: after the first and second failures the state returns to Idle
                        // and a retry runs 30 seconds later. The third failure sets Failed, which
                        // load refuses, so the retries stop. A successful load resets the count to
                        // 0.
                        failedLoadCount++
                        state = if (failedLoadCount >= 3) AppOpenState.Failed else AppOpenState.Idle
                        if (state == AppOpenState.Idle) handler.postDelayed({ load() }, TimeUnit.SECONDS.toMillis(30))
                    }
                }
            })
        }
    }
}
