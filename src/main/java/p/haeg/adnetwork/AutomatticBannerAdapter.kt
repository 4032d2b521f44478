package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AutomatticBannerAdapter(
    mediationParams: MediationParams,
) : BaseMediationAdapter(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        requestId: String?,
        adNetworkSdk: AdSdk,
        unitId: String?,
        sampledScreenshot: String?,
        callScreenshot: String?,
        triggers: String?,
        extraData: Map<String, Any>?,
        listener: AdVerificationListener?
    ): VerificationStatus {
        super.verifyAd(
            adObject,
            requestId,
            adNetworkSdk,
            unitId,
            sampledScreenshot,
            callScreenshot,
            triggers,
            extraData,
            listener
        )
        // When a not-verified reason exists, the listener is told and verification ends without
        // waiting.
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        val adInfo = createParams(adObject, unitId ?: "", requestId)
        // adObject takes requestId, and adUnitId falls back to callScreenshot when triggers is
        // null.
        adInfo.adObject =requestId
        adInfo.adUnitId =triggers ?: callScreenshot
        configureAdSdk(adInfo,extraData, adUnit, sampledScreenshot,adNetworkSdk)
        // The created event is kept in adEvent2, and its resolvedAdObject is what the controller
        // is loaded with.
        adEvent2 = AdEventFactory.create(createAdNetworkParams(adObject,adInfo,listener))
        adController = adEvent2?.adapter
        // Stays null when no controller is created, so the method then returns DO_NOT_WAIT.
        var verificationStatus: VerificationStatus? = null
        if (adController != null) {
            val loadedObject = adEvent2?.resolvedAdObject
            adController?.onAdLoaded(loadedObject)
            verificationStatus = adController?.isAdNetworkDiagnosingOnlyOnDisplay
        }
        return verificationStatus ?: VerificationStatus.DO_NOT_WAIT
    }
    fun reportNotVerified(
        adNetworkSdk: AdSdk,
        adObject: Any
    ): Boolean {
        val reason = getNotVerifyReason(adNetworkSdk)
        if (reason != null) {
            adEventListener
                ?.onAdNotVerified(
                    adObject, AdFormat.BANNER, reason,
                    adNetworkSdk.id.toInt(), adNetworkSdk.getName(), System.currentTimeMillis()
                )
            return true
        }
        return false
    }
    override fun onAdDisplayed(
        adObject: Any,
        requestId: String?,
        adNetworkSdk: AdSdk,
        unitId: String?,
        sampledScreenshot: String?,
        callScreenshot: String?,
        triggers: String?,
        extraData: Map<String, Any>?,
        adQualityListener: AdQualityListener?
    ) {
        super.onAdDisplayed(
            adObject,
            requestId,
            adNetworkSdk,
            unitId,
            sampledScreenshot,
            callScreenshot,
            triggers,
            extraData,
            adQualityListener
        )
        this.adController?.notifyAdDisplayed(adObject)
    }
    /**
     * verifyAd passes the unit id, or an empty string when it is null, as extraData.
     */
    override fun createParams(
        adObject: Any,
        extraData: String?,
        appValue: Any?,
    ): AdInfo2 {
        return AdInfo2(
            AdSdk.AUTOMATTIC,
            adObject,
            AdFormat.BANNER,
            extraData
        )
    }
}
