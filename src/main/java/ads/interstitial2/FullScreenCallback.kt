/*
 * Handles full-screen events for three kinds of ad, selected by mId. Id 0 is for ads loaded
 * through InterstitialLoadCallback, where ctx is the AdLoadListener; id 1 is for
 * AdmobCustomEventInterstitial; and in the dismiss and show-failure handlers, any other value is
 * for PremiumInterstitialAd. For the two adapter kinds, events go to the adapter's g when it is
 * non-null, and f is cleared once the ad closes or fails to show. For id 0, dismissal calls
 * manager.tryLoad, and a show failure is only logged.
 */
package ads.interstitial2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.reklamup.ads.admob.AdmobCustomEventInterstitial
import net.premiumads.sdk.admob.PremiumInterstitialAd
import ads.interstitial3.AdLoadListener

internal class FullScreenCallback : FullScreenContentCallback {
    val mId: Int

    val ctx: Any

    constructor(ctx: Any, mId: Int) : super() {
        this.mId = mId
        this.ctx = ctx
    }

    override fun onAdDismissedFullScreenContent() {
        when (mId) {
            0 -> {
                val context2 = ctx as AdLoadListener
                val manager = context2.manager
                val request = context2.request
                // Locks the manager just as InterstitialLoadCallback does when it marks the slot
                // loaded, so the two do not interleave on the same request.
                synchronized(manager) {
                    manager.tryLoad(true, request)
                }
            }

            1 -> {
                val ah = ctx as AdmobCustomEventInterstitial
                ah.g?.onAdClosed()
                ah.f = null
            }

            else -> {
                // Reached for every id other than 0 and 1, so such ids must carry a
                // PremiumInterstitialAd.
                val recap = ctx as PremiumInterstitialAd
                recap.g?.onAdClosed()
                recap.f = null
            }
        }
    }

    /**
     * Ids 1 and 2 forward the event and return; every other id, including 0, falls through to the
     * default handler.
     */
    override fun onAdImpression() {
        when (mId) {
            1 -> {
                val i = ctx as AdmobCustomEventInterstitial
                i.g?.reportAdImpression()
                return
            }

            2 -> {
                val context3 = ctx as PremiumInterstitialAd
                context3.g?.reportAdImpression()
                return
            }
        }
        super.onAdImpression()
    }

    /**
     * Ids 1 and 2 return without forwarding the click; other ids fall through to the default
     * handler.
     */
    override fun onAdClicked() {
        val type = mId
        val context = ctx
        when (type) {
            1 -> {
                context as AdmobCustomEventInterstitial
                return
            }

            2 -> {
                return
            }
        }
        super.onAdClicked()
    }

    override fun onAdShowedFullScreenContent() {
        when (mId) {
            1 -> {
                val i = ctx as AdmobCustomEventInterstitial
                val context2 = i.g
                if (context2 != null) {
                    context2.onAdOpened()
                }
                return
            }

            2 -> {
                val context3 = ctx as PremiumInterstitialAd
                val context4 = context3.g
                if (context4 != null) {
                    context4.onAdOpened()
                }
                return
            }
        }
        super.onAdShowedFullScreenContent()
    }

    /**
     * No id reaches the default handler here; for id 0 the error is only logged at level 4 when
     * that level is loggable.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (mId) {
            0 -> {
                val logger3 = logging.LogFactory.logger
                if (logger3.isLoggable(4)) {
                    logger3.log(4, logging.ErrorFormatter.tagOf(this), "Failed to show interstitial. Error=$adError")
                }
            }

            1 -> {
                val s = ctx as AdmobCustomEventInterstitial
                val context2 = s.g
                if (context2 != null) {
                    context2.onAdFailedToShow(adError)
                }
                s.f = null
            }

            else -> {
                val r = ctx as PremiumInterstitialAd
                val context3 = r.g
                if (context3 != null) {
                    context3.onAdFailedToShow(adError)
                }
                r.f = null
            }
        }
    }
}
