package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AdMostAdapter2(
    mediationParams: MediationParams
) : BaseMediationAdapter(mediationParams) {

    override fun verifyAd(
        mediationAdObject: Any,
        customAdUnitId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediationName: String?,
        mediationAdUnitId: String?,
        mediationAdUnitFormatType: String?,
        extra: Map<*, *>?,
        mediationEvent: MediationEventListener?
    ): VerificationStatus {
        super.verifyAd(
            mediationAdObject,
            customAdUnitId,
            adNetworkSdk,
            adUnitId,
            mediationName,
            mediationAdUnitId,
            mediationAdUnitFormatType,
            extra,
            mediationEvent
        )

        // An ad that cannot be verified is reported and returns DO_NOT_WAIT with no adapter
        // created, so notifyAdViewed then forwards nothing.
        if (reportIfNotVerified(adNetworkSdk, mediationAdObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // The constructor's adUnitId ("" when null) is replaced at once by customAdUnitId, which
        // may be null. mediationAdUnitId prefers the format type when present.
        val adInfo = createAdParams(mediationAdObject, adUnitId ?: "", customAdUnitId).apply {
            this.adUnitId = customAdUnitId
            this.mediationAdUnitId = mediationAdUnitFormatType
                ?: mediationAdUnitId
        }
        adInfo.configureAdSdk(extra, sdkKey, mediationName, adNetworkSdk)

        val adNetworkParams = createAdNetworkParams(
            adObject = mediationAdObject,
            adInfo,
            mediationEvent
        )
        adConfig = AdEventFactory.createAdConfig(
            adNetworkParams,
        )
        adapter = adConfig?.adapter
        adapter?.onAdLoaded(adConfig?.adObject)
        // With no config or adapter, the result is DO_NOT_WAIT.
        return adapter?.isAdNetworkDiagnosingOnlyOnDisplay ?: VerificationStatus.DO_NOT_WAIT
    }

    fun reportIfNotVerified(adNetworkSdk: AdSdk, mediationAdObject: Any): Boolean {
        // Returns true whenever a reason exists, even if adEventListener is null and nothing is
        // reported. The format is always reported as INTERSTITIAL.
        return getNotVerifyReason(adNetworkSdk)?.let { reason ->
            adEventListener?.onAdNotVerified(
                mediationAdObject,
                AdFormat.INTERSTITIAL,
                reason,
                adNetworkSdk.id.toInt(),
                adNetworkSdk.getName(),
                System.currentTimeMillis()
            )
            true
        } ?: false
    }

    override fun notifyAdViewed(
        mediationAdObject: Any,
        customAdUnitId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediationName: String?,
        mediationAdUnitId: String?,
        mediationAdUnitFormatType: String?,
        extra: Map<*, *>?,
        listener: AdQualityListener?
    ) {
        super.notifyAdViewed(
            mediationAdObject,
            customAdUnitId,
            adNetworkSdk,
            adUnitId,
            mediationName,
            mediationAdUnitId,
            mediationAdUnitFormatType,
            extra,
            listener
        )
        // Forwarded only if verifyAd created an adapter.
        adapter?.onDisplayed(mediationAdObject)
    }

    /**
     * The format is always INTERSTITIAL and the SDK is always ADMOST.
     */
    fun createAdParams(view: Any, adUnitId: String, customAdUnitId: Any?): AdInfo2 {
        return AdInfo2(
            sdkId = AdSdk.ADMOST,
            adObject = view,
            adFormatType = AdFormat.INTERSTITIAL,
            adUnitId = adUnitId
        )
    }
}
