/*
 * Runs one deferred call chosen by the integer id, with five untyped slots holding that call's
 * arguments. run() casts the slots back to concrete types, so a slot of the wrong type throws
 * ClassCastException only when the task runs. Id 0 is the AdMob interstitial load that
 * AdMobInterstitialLoader posts to the main looper: it builds an InterstitialLoadCallback with a
 * fresh trace, lets AppHarbr wrap it when enabled, and calls InterstitialAd.load. Id 7 comes from
 * the second constructor and goes to AdVerificationReporter; the other ids pass their slots
 * unchanged to static methods.
 */
package ads.interstitial2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHListener
import com.applovin.impl.ie_2
import com.applovin.impl.la_2
import com.applovin.impl.ma_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.g_2
import com.applovin.impl.y4_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.inmobi.media.k2
import com.inmobi.media.m2_2
import com.inmobi.media.`m2_2$b_2$a`
import com.vungle.ads.internal.h1_2
import com.vungle.ads.s_2
import com.vungle.ads.z0_2
import org.json.JSONObject
import ads.interstitial3.AdLoadListener

internal class AdActionTask : Runnable {
    /**
     * Picks the branch in run(); an id with no branch makes run() do nothing.
     */
    val mId: Int
    /**
     * The meaning of each slot depends on mId; for id 0 they are the loader, the log tag, the
     * AdLoadListener, the Activity and the AdRequest.Builder, in that order.
     */
    val ctx: Any?
    val type: Any?
    val action: Any?
    val subAction: Any?
    val listener: Any?

    constructor(ctx: Any?, type: Any?, action: Any?, subAction: Any?, listener: Any?, id: Int) {
        mId = id
        this.ctx = ctx
        this.type = type
        this.action = action
        this.subAction = subAction
        this.listener = listener
    }

    /**
     * Fixes the id at 7 and stores the arguments out of parameter order: listener in ctx, logTag
     * in type, thisState in subAction and previousState in listener, which is the order branch 7
     * reads them back in.
     */
    constructor(listener: AHListener, action: Any?, thisState: AdSdk, previousState: AdFormat, logTag: String) {
        mId = 7
        ctx = listener
        type = logTag
        this.action = action
        subAction = thisState
        this.listener = previousState
    }

    override fun run() {
        when (mId) {
            6 -> {
                h1_2.d(ctx as Context, type as String, action as h1_2, subAction as z0_2,
                    listener as em.f_2
                )
            }

            7 -> {
                p.haeg.adnetwork.AdVerificationReporter.notifyAnalyzedSuccess(ctx as AHListener, action, subAction as AdSdk, this.listener as AdFormat, type as String)
            }

            5 -> {
                s_2.b(ctx as com.vungle.ads.internal.protos.g_2, type as String, action as String, subAction as String,
                    listener as String
                )
            }

            3 -> {
                y4_2.e(
                    ctx as y4_2, type as View, action as FrameLayout, subAction as ViewTreeObserver,
                    listener as ViewTreeObserver.OnGlobalLayoutListener
                )
            }

            2 -> {
                MediationServiceImpl.e(ctx as MediationServiceImpl, type as ie_2?, action as g_2?, subAction as Activity?,
                    listener as com.applovin.impl.mediation.ads.a_2.a_3
                )
            }

            4 -> {
                `m2_2$b_2$a`.a(ctx as `m2_2$b_2$a`, type as k2, action as Handler, subAction as m2_2.b_2, listener as WebView)
            }

            1 -> {
                ma_2.b(ctx as ma_2, type as String, action as la_2, subAction, listener as JSONObject)
            }

            0 -> {
                val loader = ctx as AdMobInterstitialLoader
                val logTag = type as String
                val loadListener = action as AdLoadListener
                val activity = subAction as Activity
                val request = listener as AdRequest.Builder
                try {
                    // The trace can be null; the callback stops it only on an accepted load.
                    var adLoadCallback: InterstitialAdLoadCallback = InterstitialLoadCallback(loadListener, loader, loader.trace(logTag))

                    // Resolve callback: AppHarbr wraps the load callback when it is enabled
                    val callback = if (loader.harborEnabled) AppHarbr.addInterstitial(
                        AdSdk.ADMOB,
                        loader.harborAd,
                        adLoadCallback,
                        loader.timeoutTask
                    ) else null
                    // Uses the AppHarbr wrapper only if it is non-null while harbor is enabled;
                    // with harbor disabled, callback is null and the plain callback is passed.
                    InterstitialAd.load(activity,
                        loader.config.adUnitId,
                        request.build(),
                        if (callback != null && loader.harborEnabled) callback else adLoadCallback
                    )
                } catch (e: RuntimeException) {
                    // Only RuntimeException is caught; it is logged at level 4 when that level is
                    // loggable, and the listener is told the load failed so the caller still gets
                    // a result.
                    val logger = logging.LogFactory.logger
                    if (logger.isLoggable(4)) {
                        logger.log(4, logging.ErrorFormatter.tagOf(loader), "Unexpected error while loading AdMob interstitial")
                    }
                    loadListener.onLoadFailed()
                }
            }
        }
    }
}
