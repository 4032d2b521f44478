package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class CustomMediationAdapter(mediationParams: MediationParams) : BaseMediationAdapter(mediationParams) {

    override val adFormat = AdFormat.REWARDED

    override fun verify(
        adObject: Any,
        adId: String?,
        adNetworkSdk: AdSdk,
        placementId: String?,
        mediatorVersion: String?,
        fallbackId: String?,
        adUnitId: String?,
        adInfo: Map<String, Any>?,
        adEventListener: AdVerificationListener?
    ): VerificationStatus {
        super.verify(
            adObject,
            adId,
            adNetworkSdk,
            placementId,
            mediatorVersion,
            fallbackId,
            adUnitId,
            adInfo,
            adEventListener
        )
        // Verification is stopped only when the configuration is there and debug is off. A missing
        // configuration skips this check and lets verification go on.
        SdkController.getConfiguration()?.let {
            if (!it.debug) {
                ErrorLogger.log("Custom Mediation Should Run Only On Debug")
                return VerificationStatus.DO_NOT_WAIT
            }
        }
        // A non-null reason means the ad is reported as not verified and verification stops here.
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        // A null placementId becomes an empty string for construction. The unit id is
        // overwritten on the next lines anyway.
        val adInfo2 = createAdParams(adObject, placementId ?: "", adId)
        adInfo2.adIdentifier = adId
        // adUnitId takes precedence over fallbackId, and it stays empty when both are null.
        adInfo2.setAdUnitId(adUnitId ?: fallbackId)
        configureAdSdk(adInfo2, mediatorVersion, adNetworkSdk)

        // The session's adapter gets the loaded ad before it decides the status. With no
        // adapter, the result is DO_NOT_WAIT.
        return startSession(adObject, adInfo2)
    }

    fun createAdParams(
        view: Any,
        placementSdk: String?,
        adId: Any?
    ): AdInfo2 {
        // Always builds a CUSTOM, REWARDED AdInfo2 around view.
        return AdInfo2(
            AdSdk.CUSTOM,
            view,
            AdFormat.REWARDED,
            placementSdk
        )
    }
}
