/*
 * Chooses the rewarded ad object for Yandex tracking. With ADMOB, GAM, MAX or ADMOST as mediator
 * it casts the ad view to a Yandex RewardedAd; otherwise it returns the ad view unchanged. The
 * session is a YandexRewardedAdapter2.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.rewarded.RewardedAd

class RewardedAdResolver(
    val adNetworkParams: AdNetworkParams
) : AdConfig() {

    override fun getAdRequest(): AdNetworkParams = adNetworkParams

    override fun getAdConfigId(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST -> loadRewardedAd()
            else -> adNetworkParams.adView
        }
    }

    override fun getSession(): AdAdapter {
        return YandexRewardedAdapter2(adNetworkParams)
    }

    fun loadRewardedAd(): Any? {
        // A missing Yandex class returns null, while a failed cast below returns the ad view.
        if (!ClassAvailability.isAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")) {
            return null
        }

        // The result must be a YandexRewardedConfig; a null or other type makes this cast throw.
        val config = AdConfigManager.getInstance()
            .getAdapterInstance(
                AdSdk.YANDEX, AdFormat.REWARDED
            ) as YandexRewardedConfig
        return AdObjectFactory.safeCast(
            ReflectionId.YANDEX_REWARDED_OBJECT,
            RewardedAd::class.java,
            adNetworkParams.adView,
            config.obj.md
        ) ?: adNetworkParams.adView
    }

    override fun getNothing() = null
}
