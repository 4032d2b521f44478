/*
 * Runs the same verify sequence for interstitials. The base verify runs first, and the
 * reportNotVerified check may end it with DO_NOT_WAIT. Otherwise an AdInfo2 tagged AUTOMATTIC and
 * INTERSTITIAL is built and completed with identifier, unit id and placement, then passed to
 * startSession.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

/**
 * Verifies interstitial ads through the shared mediation flow. Only the session is kept between
 * verify and verifyAsync.
 */
class AutomatticInterstitialAdapter(mediationParams: MediationParams) : BaseMediationAdapter(mediationParams) {

    override val adFormat = AdFormat.INTERSTITIAL

    override fun verify(
        adObject: Any,
        adUnitId: String?,
        adNetworkSdk: AdSdk,
        rawMediatorSdkInstanceID: String?,
        networkPlacement: String?,
        fallbackAdUnitId: String?,
        actualAdUnitId: String?,
        adNetworkData: Map<String, Any>?,
        eventListener: AdVerificationListener?,
    ): VerificationStatus {
        super.verify(
            adObject,
            adUnitId,
            adNetworkSdk,
            rawMediatorSdkInstanceID,
            networkPlacement,
            fallbackAdUnitId,
            actualAdUnitId,
            adNetworkData,
            eventListener,
        )

        // An ad with a direct-mediation reason is reported as not verified, and no session is
        // built for it.
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        val mediatorExtraData = createMediatorExtraData(
            adObject,
            rawMediatorSdkInstanceID ?: "",
            adUnitId,
        ).apply {
            // adIdentifier takes the requested adUnitId, while the unit id set on the next line
            // prefers actualAdUnitId and uses fallbackAdUnitId only when it is null, so the two
            // values can differ.
            adIdentifier = adUnitId
            setAdUnitId(actualAdUnitId ?: fallbackAdUnitId)
            // Runs inside apply, so configureAdSdk receives the same AdInfo2 that startSession
            // gets next.
            configureAdSdk(this, networkPlacement, adNetworkSdk)
        }

        return startSession(adObject, mediatorExtraData)
    }

    fun createMediatorExtraData(
        view: Any,
        instanceId: String?,
        adUnitId: Any?,
    ): AdInfo2 = AdInfo2(
        AdSdk.AUTOMATTIC,
        view,
        AdFormat.INTERSTITIAL,
        instanceId,
    )

}
