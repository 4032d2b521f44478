/*
 * One class implements a decoder interface, four Pangle ad listener interfaces and an activity
 * result callback, and each method picks its behavior from the fixed kind, casting the mutable
 * target to the type that kind expects. A kind means different things per method: the ad listeners
 * map 0 to 3 to app open, interstitial, native and rewarded ads, onActivityResult treats 0 and 1
 * as two billing dialogs, and the decoder methods decode directly for 0 and delegate otherwise.
 * Each kind must be paired with a matching target, since a mismatch fails with a cast exception on
 * the first call.
 */
package app.dispatch


import kotlin.jvm.functions.Function1
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.PangleConstants
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.ads.mediation.pangle.renderer.PangleAppOpenAd
import com.google.ads.mediation.pangle.renderer.PangleInterstitialAd
import com.google.ads.mediation.pangle.renderer.PangleNativeAd
import com.google.ads.mediation.pangle.renderer.PangleRewardedAd
import com.google.android.gms.internal.play_billing.zze
import android.os.ResultReceiver
import java.io.IOException
import java.io.InputStream

/**
 * Shared callback; [kind] selects which type [target] holds and how each call is forwarded.
 */
class DispatchingCallback(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : oa.e_2<Any, Any>, PAGAppOpenAdInteractionListener,
    PAGInterstitialAdInteractionListener, PAGNativeAdInteractionListener,
    PAGRewardedAdInteractionListener, ActivityResultCallback<Any> {

    /**
     * The no-argument form leaves target null with kind 2, so most methods throw when they cast
     * the null target (onAdDismissed and onUserEarnedRewardFail do not); target must be assigned
     * before use.
     */
    constructor() : this(null, 2)

    /**
     * Kind 0 answers with a fixed identifier string, while any other kind forwards to the wrapped
     * decoder, so two wrappers around one decoder report the same id.
     */
    override fun getId(): String = when (kind) {
        0 -> "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif"
        else -> (target as oa.e_2<*, *>).getId()
    }

    /**
     * Kind 0 takes the value from source's c() and wraps it with the target pool, returning null
     * when c() yields null, and ignores width and height. Other kinds wrap source, which must be
     * an InputStream, in ua.g_2 and pass the same width and height on to the target decoder.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun i(width: Int, height: Int, source: Any): qa.p_2<Any>? = when (kind) {
        0 -> {
            val bitmap = (source as ma.a_2).c()
            val pool = target as ra.c_2
            if (bitmap != null) ya.a_2(bitmap, pool) as qa.p_2<Any> else null
        }
        else -> (target as oa.e_2<Any, Any>).i(width, height,
            ua.g_2(source as InputStream, null))
    }

    /**
     * Kinds 0 and 1 handle billing dialog results with ProxyBillingActivityV2 as target; any other
     * kind expects a Boolean result and a non-null Function1 target.
     */
    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                val billingActivity = target as ProxyBillingActivityV2
                val activityResult = result as ActivityResult
                val data = activityResult.data
                // The billing response code is taken from zzf's result for the intent, which may
                // be null here and is passed through as is.
                val responseCode =
                    zze.zzf(data, "ProxyBillingActivityV2").responseCode
                // f reads the private field zzc by reflection on every call; when it is null
                // nobody is told the outcome, but the activity still finishes below.
                val receiver = billingActivity.f
                if (receiver != null) {
                    // The receiver gets the billing response code, not the activity result code,
                    // plus the intent extras, or null when there is no intent.
                    receiver.send(responseCode, if (data != null) data.getExtras() else null)
                }
                val resultCode = activityResult.resultCode
                // -1 is Activity.RESULT_OK and 0 is the billing OK code, so only a fully
                // successful dialog skips the log; resultCode 0 with responseCode 0, for example,
                // is still logged.
                if (resultCode != -1 || responseCode != 0) {
                    zze.zzl(
                        "ProxyBillingActivityV2",
                        "Alternative billing only dialog finished with resultCode $resultCode and billing's responseCode: $responseCode"
                    )
                }
                // The proxy activity finishes in every case, whether or not a receiver existed or
                // the result was OK.
                billingActivity.finish()
                return
            }

            1 -> {
                val billingActivity = target as ProxyBillingActivityV2
                val activityResult = result as ActivityResult
                val data = activityResult.data
                val responseCode =
                    zze.zzf(data, "ProxyBillingActivityV2").responseCode
                // Same flow as kind 0, but through g, which reads the other private receiver field
                // zzd, and the log text is built with String.format.
                val receiver = billingActivity.g
                if (receiver != null) {
                    receiver.send(responseCode, if (data != null) data.getExtras() else null)
                }
                val resultCode = activityResult.resultCode
                if (resultCode != -1 || responseCode != 0) {
                    zze.zzl(
                        "ProxyBillingActivityV2",
                        String.format(
                            "External offer dialog finished with resultCode: %s and billing's responseCode: %s",
                            resultCode,
                            responseCode
                        )
                    )
                }
                billingActivity.finish()
                return
            }

            else -> {
                // A non-Boolean or null result throws on this cast, and a null target throws on
                // the non-null assertion, before the callback runs.
                val success = result as Boolean
                (target as Function1<Any?, Any?>?)!!.invoke(success)
                return
            }
        }
    }

    /**
     * Each branch forwards only when the ad's callback is set; otherwise the click is dropped
     * silently.
     */
    override fun onAdClicked() {
        when (kind) {
            0 -> {
                val pangleAppOpenAd = target as PangleAppOpenAd
                if (pangleAppOpenAd.appOpenAdCallback != null) {
                    pangleAppOpenAd.appOpenAdCallback.reportAdClicked()
                }
                return
            }

            1 -> {
                val pangleInterstitialAd = target as PangleInterstitialAd
                if (pangleInterstitialAd.interstitialAdCallback != null) {
                    pangleInterstitialAd.interstitialAdCallback.reportAdClicked()
                }
                return
            }

            2 -> {
                val pangleNativeAd = target as PangleNativeAd
                if (pangleNativeAd.callback != null) {
                    pangleNativeAd.callback.reportAdClicked()
                }
                return
            }

            else -> {
                // Any kind other than 0, 1 or 2, negative values included, is treated as a
                // rewarded ad.
                val pangleRewardedAd = target as PangleRewardedAd
                if (pangleRewardedAd.rewardedAdCallback != null) {
                    pangleRewardedAd.rewardedAdCallback.reportAdClicked()
                    return
                }
                return
            }
        }
    }

    override fun onAdDismissed() {
        when (kind) {
            0 -> {
                val pangleAppOpenAd = target as PangleAppOpenAd
                if (pangleAppOpenAd.appOpenAdCallback != null) {
                    pangleAppOpenAd.appOpenAdCallback.onAdClosed()
                }
                return
            }

            1 -> {
                val pangleInterstitialAd = target as PangleInterstitialAd
                if (pangleInterstitialAd.interstitialAdCallback != null) {
                    pangleInterstitialAd.interstitialAdCallback.onAdClosed()
                }
                return
            }

            // Native ads get no close callback, so kind 2 ignores dismissal and never touches
            // target.
            2 -> return
            else -> {
                val pangleRewardedAd = target as PangleRewardedAd
                if (pangleRewardedAd.rewardedAdCallback != null) {
                    pangleRewardedAd.rewardedAdCallback.onAdClosed()
                    return
                }
                return
            }
        }
    }

    override fun onAdShowed() {
        when (kind) {
            0 -> {
                val pangleAppOpenAd = target as PangleAppOpenAd
                if (pangleAppOpenAd.appOpenAdCallback != null) {
                    // For full-screen ads the opened event is sent before the impression, in that
                    // order.
                    pangleAppOpenAd.appOpenAdCallback.onAdOpened()
                    pangleAppOpenAd.appOpenAdCallback.reportAdImpression()
                }
                return
            }

            1 -> {
                val pangleInterstitialAd = target as PangleInterstitialAd
                if (pangleInterstitialAd.interstitialAdCallback != null) {
                    pangleInterstitialAd.interstitialAdCallback.onAdOpened()
                    pangleInterstitialAd.interstitialAdCallback.reportAdImpression()
                }
                return
            }

            // Native ads report only an impression, with no opened event.
            2 -> {
                val pangleNativeAd = target as PangleNativeAd
                if (pangleNativeAd.callback != null) {
                    pangleNativeAd.callback.reportAdImpression()
                }
                return
            }

            else -> {
                val pangleRewardedAd = target as PangleRewardedAd
                if (pangleRewardedAd.rewardedAdCallback != null) {
                    pangleRewardedAd.rewardedAdCallback.onAdOpened()
                    pangleRewardedAd.rewardedAdCallback.reportAdImpression()
                }
                return
            }
        }
    }

    /**
     * Unlike the other listener methods this ignores kind and always casts target to
     * PangleRewardedAd, so it works only on an instance whose target is a rewarded ad.
     */
    override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {
        // The wrapper is built from this callback and the raw reward item before the null check,
        // so it is created even when no callback will receive it.
        val rewardItemWrapper =
            com.google.ads.mediation.mintegral.mediation.a_2(1, this, rewardItem)
        val pangleRewardedAd = target as PangleRewardedAd
        if (pangleRewardedAd.rewardedAdCallback != null) {
            pangleRewardedAd.rewardedAdCallback.onUserEarnedReward(rewardItemWrapper)
        }
    }

    /**
     * A failed reward is only logged at debug level as a Pangle SDK error; the mediation callback
     * is not notified.
     */
    override fun onUserEarnedRewardFail(errCode: Int, errMsg: String?) {
        Log.d(
            PangleMediationAdapter.TAG,
            PangleConstants.createSdkError(
                errCode,
                String.format("Failed to reward user: %s", errMsg)
            )
                .toString()
        )
    }
}

// ProxyBillingActivityV2 keeps its two result receivers private (zzc, zzd): read them by reflection.
private val ProxyBillingActivityV2.f: ResultReceiver?
    get() = ProxyBillingActivityV2::class.java.getDeclaredField("zzc").apply { isAccessible = true }.get(this) as ResultReceiver?
private val ProxyBillingActivityV2.g: ResultReceiver?
    get() = ProxyBillingActivityV2::class.java.getDeclaredField("zzd").apply { isAccessible = true }.get(this) as ResultReceiver?
