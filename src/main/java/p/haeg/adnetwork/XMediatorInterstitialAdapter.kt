package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class XMediatorInterstitialAdapter(mediationParams: MediationParams) : BaseMediationAdapter(mediationParams){

    override val adFormat = AdFormat.INTERSTITIAL

    override fun verify(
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
        super.verify(adObject,requestId,adNetworkSdk,unitId,sampledScreenshot,callScreenshot,triggers,extraData,listener)
        // When a not-verified reason exists, the listener is told and verification ends without
        // waiting for display.
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        val adInfo = createParams(adObject, unitId ?: "", requestId)
        // Overwrites fields set by createParams: the identifier takes requestId, and adUnitId falls
        // back to callScreenshot when triggers is null.
        adInfo.adIdentifier = requestId
        adInfo.setAdUnitId(triggers ?: callScreenshot)
        configureAdSdk(adInfo, sampledScreenshot, adNetworkSdk)
        // The controller's display-time diagnosis setting decides whether the caller waits.
        return startSession(adObject, adInfo)
    }

    /**
     * verify passes the unit id, or an empty string when it is null, as extraData.
     */
    fun createParams(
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
