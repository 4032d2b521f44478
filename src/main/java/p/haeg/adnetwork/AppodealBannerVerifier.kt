/*
 * Verifies banner ads for one network. It runs the shared base verification and stops early with
 * DO_NOT_WAIT when the ad is reported as not verified; otherwise it builds a banner event and
 * opens a session from it.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AppodealBannerVerifier(mediationParams: MediationParams) : BaseMediationAdapter(mediationParams) {

    override val adFormat = AdFormat.BANNER

    override fun verify(
        adObject: Any,
        adObjectId: String?,
        adNetworkSdk: AdSdk,
        sdkVersion: String?,
        mediationSdk: String?,
        mediationSdkVersion: String?,
        logTag: String?,
        extraData: Map<String, Any>?,
        adEventListener: AdVerificationListener?
    ): VerificationStatus {
        super.verify(
            adObject,
            adObjectId,
            adNetworkSdk,
            sdkVersion,
            mediationSdk,
            mediationSdkVersion,
            logTag,
            extraData,
            adEventListener
        )

        // A rejected ad is reported through adEventListener, and no session is built for it.
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // The event's fourth argument is sdkVersion, or an empty string when that is null, and the
        // ad unit id falls back from logTag to mediationSdkVersion.
        val adInfo = createVerificationEvent(adObject, sdkVersion ?: "", adObjectId).apply {
            adIdentifier = adObjectId
            setAdUnitId(logTag ?: mediationSdkVersion)
            configureAdSdk(this, mediationSdk, adNetworkSdk)
        }

        return startSession(adObject, adInfo)
    }

    /**
     * adObjectId is accepted but not read, so the event always carries the fixed network, the
     * BANNER format and the given view.
     */
    fun createVerificationEvent(view: Any, adUnitId: String, adObjectId: Any?): AdInfo2 {
        return AdInfo2(
            AdSdk.APPODEAL,
            view,
            AdFormat.BANNER,
            adUnitId
        )
    }
}
