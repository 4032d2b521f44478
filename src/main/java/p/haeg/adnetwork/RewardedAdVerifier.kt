/*
 * Verifies rewarded ads for a mediation adapter. verify first runs the base verification, then
 * returns DO_NOT_WAIT when reportNotVerified flags the ad. Otherwise it builds an AdInfo2 for the
 * ad object, labels it, sets its unit id and ad SDK, and starts a session with it.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class RewardedAdVerifier(
    mediationParams: MediationParams,
) : BaseMediationAdapter(mediationParams) {

    override val adFormat = AdFormat.REWARDED

    override fun verify(
        adObject: Any,
        mobileAdSdkVersion: String?,
        adNetworkSdk: AdSdk,
        adNetSdkVersion: String?,
        customZoneId: String?,
        placementId: String?,
        zoneId: String?,
        additionalInfo: Map<String, Any>?,
        verificationEvent: AdVerificationListener?,
    ): VerificationStatus {
        super.verify(
            adObject,
            mobileAdSdkVersion,
            adNetworkSdk,
            adNetSdkVersion,
            customZoneId,
            placementId,
            zoneId,
            additionalInfo,
            verificationEvent,
        )
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        // A null network SDK version becomes the empty string, and mobileAdSdkVersion is passed as
        // pubId and also set as the ad label.
        val params = createVerificationInfo(view = adObject, sdkVersion = adNetSdkVersion ?: "", pubId = mobileAdSdkVersion).also {
            it.adLabel = mobileAdSdkVersion
            // zoneId takes priority over placementId: zoneId "z1" with placementId "p1" gives
            // "z1", and null with "p1" gives "p1". When both are null, the unit id is null.
            it.setAdUnitId(zoneId ?: placementId)
            configureAdSdk(it, customZoneId, adNetworkSdk)
        }
        // The handler's status is returned when a session has one; every other path returns
        // DO_NOT_WAIT.
        return startSession(adObject, params)
    }

    fun createVerificationInfo(
        view: Any,
        sdkVersion: String?,
        pubId: Any?,
    ): AdInfo2 {
        // Always tagged XMEDIATOR and REWARDED, whatever adNetworkSdk was passed to verify.
        return AdInfo2(
            AdSdk.XMEDIATOR,
            view,
            AdFormat.REWARDED,
            sdkVersion,
        )
    }
}
