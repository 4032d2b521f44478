package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class XMediatorInterstitialAdapter(mediationParams: MediationParams) : BaseMediationAdapter(mediationParams){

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
        super.verifyAd(adObject,requestId,adNetworkSdk,unitId,sampledScreenshot,callScreenshot,triggers,extraData,listener)
        // When a not-verified reason exists, the listener is told and verification ends without
        // waiting for display.
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        val adInfo = createParams(adObject, unitId ?: "", requestId)
        // Overwrites fields set by createParams: adObject takes requestId, and adUnitId falls back
        // to callScreenshot when triggers is null.
        adInfo.adObject =requestId
        adInfo.adUnitId =triggers ?: callScreenshot
        configureAdSdk(adInfo,extraData, adUnit, sampledScreenshot,adNetworkSdk)
        // A null config or one without an adapter leaves adController null, giving DO_NOT_WAIT.
        val adConfig: AdConfig? = AdEventFactory.create(createAdNetworkParams(adObject,adInfo,listener))
        adController = adConfig?.adapter
        if (adController != null){
        val loadedObject = adConfig?.getAdNetworkParams()?.adView
        adController?.onAdLoaded(loadedObject)

            // The controller's display-time diagnosis setting decides whether the caller waits.
            return adController!!.isAdNetworkDiagnosingOnlyOnDisplay
        }
        return VerificationStatus.DO_NOT_WAIT
    }
    fun reportNotVerified(
        adNetworkSdk: AdSdk,
        adObject: Any
    ): Boolean {
        val reason = getNotVerifyReason(adNetworkSdk)
        if (reason != null) {
            adEventListener
                ?.onAdNotVerified(
                    adObject, AdFormat.INTERSTITIAL, reason,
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
        super.onAdDisplayed(adObject,requestId,adNetworkSdk,unitId,sampledScreenshot,callScreenshot,triggers,extraData,adQualityListener)
        adController?.notifyAdDisplayed(adObject)
    }
    /**
     * verifyAd passes the unit id, or an empty string when it is null, as extraData.
     */
    override fun createParams(
        adObject: Any,
        extraData: String?,
        appValue: Any?
    ): AdInfo2 {
        return AdInfo2(
            AdSdk.XMEDIATOR,
            adObject,
            AdFormat.INTERSTITIAL,
            extraData
        )
    }
}
