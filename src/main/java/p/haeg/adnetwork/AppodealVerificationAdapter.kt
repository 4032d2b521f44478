/*
 * Verifies Appodeal interstitial ads on top of the shared mediation base. After the base verify
 * runs, a not-verified report ends the call early. Otherwise an AdInfo2 is built from the call's
 * arguments and given its identifier and ad unit. It then goes through configureAdSdk and into
 * startSession, whose status is returned.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AppodealVerificationAdapter internal constructor(mediationParams: MediationParams) :
    BaseMediationAdapter(mediationParams) {

    override val adFormat = AdFormat.INTERSTITIAL

    override fun verify(
        adObject: Any,
        adType: String?,
        adNetworkSdk: AdSdk,
        sdkVersion: String?,
        networkVersion: String?,
        adapterVersion: String?,
        jsonParams: String?,
        extras: Map<String, Any>?,
        adEventListener: AdVerificationListener?,
    ): VerificationStatus {
        super.verify(
            adObject,
            adType,
            adNetworkSdk,
            sdkVersion,
            networkVersion,
            adapterVersion,
            jsonParams,
            extras,
            adEventListener,
        )
        // Stops before the ad's info is built; the caller is told not to wait.
        if (reportNotVerified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        // sdkVersion is passed in the adUnitId slot, with null turned into an empty string.
        val mediatorExtraData = createMediatorExtras(adObject, sdkVersion ?: "", adType)
        mediatorExtraData.adIdentifier = adType
        // jsonParams wins, and adapterVersion is used only when jsonParams is null.
        mediatorExtraData.setAdUnitId(jsonParams ?: adapterVersion)
        configureAdSdk(mediatorExtraData, networkVersion, adNetworkSdk)
        return startSession(adObject, mediatorExtraData)
    }

    /**
     * Only view and adUnitId reach the AdInfo2, which is always tagged as an Appodeal
     * interstitial.
     */
    fun createMediatorExtras(view: Any, adUnitId: String?, placement: Any?) =
        AdInfo2(AdSdk.APPODEAL, view, AdFormat.INTERSTITIAL, adUnitId)
}
