/*
 * Holds the mutable per-network state that InterstitialManager reads and writes: the loader in
 * use, the load state, timing, attempt count and the priority used to pick the ad to show. reset
 * returns the slot to NOT_LOADED and releases the loader's ad.
 */
package ads.interstitial3

import ads.interstitial2.AdLoader
import ads.interstitial2.AdMobInterstitialLoader
import com.appharbr.sdk.engine.AppHarbr

class RequestInfo(val networkNickname: String) {
    var interstitial: AdLoader? = null
    var state = AdSlotState.NOT_LOADED
    /**
     * Start time of the most recent load; reset leaves it as is, so the error throttle can still
     * measure from it.
     */
    var loadingSince = 0L
    var successTime: Long? = null
    var loadAttempts = 0

    /** The greater this number, the better this ad is */
    var priority = 0

    /**
     * The cast requires an AdMobInterstitialLoader; the loaded ad is dropped and its harborAd
     * removed from AppHarbr before the loader is forgotten.
     */
    fun reset() {
        interstitial?.let {
            (it as AdMobInterstitialLoader).loadedAd = null
            AppHarbr.removeInterstitial(it.harborAd)
        }
        interstitial = null
        loadAttempts = 0
        state = AdSlotState.NOT_LOADED
        priority = 0
        successTime = null
    }

    override fun toString() =
        "RequestInfo(interstitial=$interstitial, priority=$priority, state=$state, loadAttempts=$loadAttempts, loading=$loadingSince, success=$successTime)"
}
