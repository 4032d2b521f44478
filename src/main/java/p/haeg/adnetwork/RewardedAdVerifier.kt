package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class RewardedAdVerifier(
    mediationParams: MediationParams,
) : BaseMediationAdapter(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        mobileAdSdkVersion: String?,
        adNetworkSdk: AdSdk,
        adNetSdkVersion: String?,
        customZoneId: String?,
        placementId: String?,
        zoneId: String?,
        additionalInfo: Map<String, Any>?,
        verificationEvent: VerificationEventListener?,
    ): VerificationStatus {
        // The base call runs before the network check, so it also happens for ads that are
        // rejected.
        super.verifyAd(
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
        // If getNotVerifyReason gives a reason, the listener is told and the ad is not waited on.
        if (rejectUnverifiable(
                adNetworkSdk = adNetworkSdk, adObject = adObject
            )
        ) return VerificationStatus.DO_NOT_WAIT
        // A null adNetSdkVersion becomes "". The pubId value is ignored by this class's
        // createVerificationInfo.
        val params = createVerificationInfo(view = adObject, sdkVersion = adNetSdkVersion ?: "", pubId = mobileAdSdkVersion).also {
            it.setTag(mobileAdSdkVersion)
            // zoneId takes precedence over placementId when both are present.
            it.setPlacementId(zoneId ?: placementId)
            Helpers.configureAdSdk(it, additionalInfo, mediationParams, customZoneId, adNetworkSdk)
        }
        adProvider = AdEventFactory.create(createAdNetworkParams(adObject, params, verificationEvent))
        adProvider?.let {
            adNetworkHandler = it.createAdNetworkHandler()
            adNetworkHandler?.let { adapter ->
                adapter.onAdLoaded(it.adData)
                // The handler's status is returned only when non-null. Every other path returns
                // DO_NOT_WAIT.
                adapter.getVerificationStatus()?.let { status -> return status }
            }
        }
        return VerificationStatus.DO_NOT_WAIT
    }

    private fun rejectUnverifiable(adNetworkSdk: AdSdk, adObject: Any?): Boolean {
        getNotVerifyReason(adNetworkSdk)?.let {
            // Reports through the verificationEvent property, not the verifyAd parameter of the
            // same name.
            verificationEvent?.onAdNotVerified(
                adObject,
                AdFormat.REWARDED,
                it,
                adNetworkSdk.id.toInt(),
                adNetworkSdk.name,
                System.currentTimeMillis()
            )
            return true
        }
        return false
    }

    override fun onAdDisplayed(
        adObject: Any,
        mobileAdSdkVersion: String?,
        adNetworkSdk: AdSdk,
        adNetSdkVersion: String?,
        customZoneId: String?,
        placementId: String?,
        zoneId: String?,
        additionalInfo: Map<String, Any>?,
        listener: AdQualityListener?,
    ) {
        super.onAdDisplayed(
            adObject,
            mobileAdSdkVersion,
            adNetworkSdk,
            adNetSdkVersion,
            customZoneId,
            placementId,
            zoneId,
            additionalInfo,
            listener,
        )
        // Does nothing when verifyAd created no handler.
        adNetworkHandler?.onAdDisplayed(adObject)
    }

    override fun createVerificationInfo(
        view: Any,
        sdkVersion: String?,
        pubId: Any?,
    ): AdInfo2 {
        // Always tagged XMEDIATOR and REWARDED, whatever adNetworkSdk was passed to verifyAd.
        return AdInfo2(
            sdk = AdSdk.XMEDIATOR,
            adObject = view,
            adFormat = AdFormat.REWARDED,
            sdkVersion = sdkVersion,
        )
    }
}
