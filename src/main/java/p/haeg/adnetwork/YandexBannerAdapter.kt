package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class YandexBannerAdapter(
    mediationParams: MediationParams,
) : BaseMediationAdapter(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        bidAdInfo: String?,
        dspType: AdSdk,
        networkParams: String?,
        ownerId: String?,
        adUnitId: String?,
        query: String?,
        extraInfo: Map<String, Any>?,
        listener: AdVerificationListener?
    ): VerificationStatus {

        // The base call's status is ignored; only this method's return value counts.
        super.verifyAd(
            adObject,
            bidAdInfo,
            dspType,
            networkParams,
            ownerId,
            adUnitId,
            query,
            extraInfo,
            listener
        )

        // A non-verify reason is reported to the listener and the ad is not awaited.
        if (checkNotVerified(dspType, adObject))
            return VerificationStatus.DO_NOT_WAIT

        val adInfo = createAdContext(
            adObject,
            networkParams ?: "",
            bidAdInfo
        )

        adInfo.apply {
            uuid = bidAdInfo
            // The query, when present, takes precedence over the given ad unit id.
            this.adUnitId = query ?: adUnitId
            configureAdSdk(extraInfo, mediationParams, ownerId, dspType)
        }

        adConfig =
            AdEventFactory.instance.createAdConfig(
                createAdNetworkParams(
                    adObject,
                    adInfo,
                    listener
                )
            )

        adAdapter = adConfig?.adapter

        return adAdapter?.let {
            // The adapter sees the load before its verification status is read.
            adAdapter?.onAdLoaded(adConfig?.adObject)
            // No adapter from the factory means the ad is not awaited.
            adAdapter?.verificationStatus
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoadedWithListener(
        adObject: Any,
        bidAdInfo: String?,
        dspType: AdSdk,
        networkParams: String?,
        ownerId: String?,
        adUnitId: String?,
        query: String?,
        extraInfo: Map<String, Any>?,
        qualityListener: AdQualityListener?
    ) {

        super.onAdLoadedWithListener(
            adObject,
            bidAdInfo,
            dspType,
            networkParams,
            ownerId,
            adUnitId,
            query,
            extraInfo,
            qualityListener
        )

        // Does nothing unless verifyAd already created an adapter.
        adAdapter?.onAdDisplayed(adObject)
    }

    fun createAdContext(
        view: Any,
        networkParams: String?,
        bidAdInfo: Any?
    ) = AdInfo2(AdSdk.YANDEX, view, AdFormat.BANNER, networkParams)

    fun checkNotVerified(
        dspType: AdSdk,
        adObject: Any
    ): Boolean =
        getNotVerifyReason(dspType)?.let { reason: DirectMediationAdNotVerifyReason ->
            adEventListener?.onAdNotVerified(
                adObject,
                AdFormat.BANNER,
                reason,
                dspType.id.toInt(),
                dspType.name,
                System.currentTimeMillis()
            )
            // True whenever a reason exists, whether or not a listener is set.
            true
        } ?: false
}
