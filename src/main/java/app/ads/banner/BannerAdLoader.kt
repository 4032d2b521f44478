/*
 * Builds one AdMob AdView per load from a BannerAdsConfiguration and prepares its ad request. The
 * view gets a BannerAdListener around the caller's BannerAdapter and either a fixed or an anchored
 * adaptive size. The request gets optional non-personalized and Amazon slot extras, and when
 * enabled the view is also registered with AppHarbr. The request is then posted to the main looper
 * with the loader, and destroy releases the view so a later loadBanner starts fresh.
 */
package app.ads.banner

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import androidx.core.os.bundleOf
import app.support.DispatchRunnable
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ironsource.rs
import com.reklamup.ads.admob.AdmobCustomEventBanner
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import net.premiumads.sdk.admob.PremiumBannerAd
import ads.config.BannerAdsConfiguration

class BannerAdLoader(
    val config: BannerAdsConfiguration,
    val useAppHarbr: Boolean,
) {
    var adView: AdView? = null

    /**
     * Handed to AppHarbr.addBannerView for each view this loader registers.
     */
    val harbrCallback = rs(this, 5)

    fun loadBanner(
        activity: Activity,
        enableNpaParam: Boolean?,
        listener: BannerAdapter,
    ) {
        val newAdView = AdView(activity).apply {
            adListener = BannerAdListener(listener)
            adUnitId = config.adUnitId
            // Any non-null customSize picks the fixed 300x250 medium-rectangle size; its value
            // itself is never read.
            adSize = if (config.customSize != null) {
                AdSize(300, 250)
            } else {
                val metrics = DisplayMetrics().also {
                    activity.windowManager.defaultDisplay.getMetrics(it)
                }
                // Adaptive banners take a width in dp: for example 1080 px at density 2.75 gives
                // 392.7, truncated to 392.
                val width = (metrics.widthPixels / metrics.density).toInt()
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width)
            }
        }
        adView = newAdView

        val adRequest = AdRequest.Builder().apply {
            // Only an explicit true adds the npa extras, and false or null send none; the same
            // bundle goes to all three adapters.
            if (enableNpaParam == true) {
                val extras = bundleOf("npa" to "1")
                addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                addNetworkExtrasBundle(AdmobCustomEventBanner::class.java, extras)
                addNetworkExtrasBundle(PremiumBannerAd::class.java, extras)
            }
            val amazonSlotId = config.amazonSlotGroupId
            if (amazonSlotId != null && amazonSlotId.isNotEmpty()) {
                addNetworkExtrasBundle(
                    APSAdMobCustomEvent::class.java,
                    DTBAdUtil.createAdMobBannerRequestBundle(amazonSlotId),
                )
            }
            if (useAppHarbr) {
                // A failure to register the view is recorded in Crashlytics and does not stop the
                // request from being posted.
                val success = runCatching {
                    AppHarbr.addBannerView(AdSdk.ADMOB, newAdView, harbrCallback)
                }
                success.exceptionOrNull()?.let(CrashReporter.getInstance()::recordException)
            }
        }

        Handler(Looper.getMainLooper()).post(DispatchRunnable(13, this, adRequest))
    }

    fun destroy() {
        adView?.destroy()
        adView = null
    }
}
