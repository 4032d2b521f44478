// Builds the reward interceptor of a shown rewarded ad: when the ad is force-closed, the user still gets the
// reward the ad holds, through the publisher's reward listener.
package p.haeg.adnetwork

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

object RewardInterceptorFactory {

    /** Null when the ad is gone or is of a network with no interceptor. */
    fun create(params: MediationRewardInterceptorParams<Any>): MediationRewardInterceptor<*, *>? {
        val ad = params.weakRefOfAd.get() ?: return null
        if (!ClassAvailability.isAvailable("com.google.android.gms.ads.OnUserEarnedRewardListener")) return null
        @Suppress("UNCHECKED_CAST")
        return if (ad is RewardedAd || ad is RewardedInterstitialAd) {
            GmaRewardInterceptor(params as MediationRewardInterceptorParams<OnUserEarnedRewardListener?>)
        } else {
            null
        }
    }
}

/**
 * Google Mobile Ads (AdMob and GAM): the reward listener passed to show and the ad's reward item are read from
 * the ad's objects, unless the params carry the listener.
 */
class GmaRewardInterceptor(params: MediationRewardInterceptorParams<OnUserEarnedRewardListener?>) :
    MediationRewardInterceptor<OnUserEarnedRewardListener?, RewardItem?>(params) {

    override fun extractPrimary(ad: Any): OnUserEarnedRewardListener? =
        params.weakRefOfRewardListener?.get()
            ?: AdObjectFactory.safeCast(null, OnUserEarnedRewardListener::class.java, ad, SEARCH_DEPTH)

    override fun extractSecondary(ad: Any): RewardItem? =
        AdObjectFactory.safeCast(null, RewardItem::class.java, ad, SEARCH_DEPTH)

    override fun onValuesReady(imageUrl: OnUserEarnedRewardListener?, imageSize: RewardItem?) {
        if (imageUrl != null && imageSize != null) imageUrl.onUserEarnedReward(imageSize)
    }

    private companion object {
        const val SEARCH_DEPTH = 5
    }
}
