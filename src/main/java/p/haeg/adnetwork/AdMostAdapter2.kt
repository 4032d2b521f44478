package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AdMostAdapter2(
    mediationParams: MediationParams
) : BaseMediationAdapter(mediationParams) {

    override val adFormat = AdFormat.INTERSTITIAL

    override fun verify(
        mediationAdObject: Any,
        customAdUnitId: String?,
        adNetworkSdk: AdSdk,
        adUnitId: String?,
        mediationName: String?,
        mediationAdUnitId: String?,
        mediationAdUnitFormatType: String?,
        extra: Map<String, Any>?,
        mediationEvent: AdVerificationListener?
    ): VerificationStatus {
        super.verify(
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
        // created, so verifyAsync then forwards nothing.
        if (reportNotVerified(adNetworkSdk, mediationAdObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // The constructor's adUnitId ("" when null) is replaced at once by customAdUnitId, which
        // may be null. The mediation's unit id prefers the format type when present.
        val adInfo = createAdParams(mediationAdObject, adUnitId ?: "", customAdUnitId).apply {
            setAdUnitId(customAdUnitId)
            adIdentifier = mediationAdUnitFormatType
                ?: mediationAdUnitId
        }
        configureAdSdk(adInfo, mediationName, adNetworkSdk)

        // With no session or adapter, the result is DO_NOT_WAIT.
        return startSession(mediationAdObject, adInfo)
    }

    /**
     * The format is always INTERSTITIAL and the SDK is always ADMOST.
     */
    fun createAdParams(view: Any, adUnitId: String, customAdUnitId: Any?): AdInfo2 {
        return AdInfo2(
            AdSdk.ADMOST,
            view,
            AdFormat.INTERSTITIAL,
            adUnitId
        )
    }
}
