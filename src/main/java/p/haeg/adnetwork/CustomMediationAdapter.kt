package p.haeg.adnetwork

import app.util.Helpers
import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class CustomMediationAdapter(mediationParams: MediationParams) : BaseMediationAdapter(mediationParams) {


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
        // Verification is stopped only when the debug section is present and turned off. A missing
        // configuration or debug section skips this check and lets verification go on.
        SdkController.sdkConfig.configuration?.debug?.let {
            if (!it.isDebug) {
                ErrorLogger.log("Custom Mediation Should Run Only On Debug")
                return VerificationStatus.DO_NOT_WAIT
            }
        }
        // A non-null reason means the ad is reported as not verified and verification stops here.
        if (reportUnverified(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT

        // A null placementId becomes an empty string for construction. The placementId field is
        // overwritten on the next lines anyway.
        val adInfo2 = createAdParams(adObject, placementId ?: "", adId)
        adInfo2.adId = adId
        // adUnitId takes precedence over fallbackId, and it stays null when both are null.
        adInfo2.placementId = adUnitId ?: fallbackId
        Helpers.configureAdSdk(adInfo2, adInfo, adFormat, mediatorVersion, adNetworkSdk)

        val provider = AdParamsMapper.toProvider(createAdNetworkParams(adObject, adInfo2, adEventListener))
        adProvider = provider
        if (provider != null) {
            val listener = provider.mediationListener
            this.mediationListener = listener
            // The listener gets the loaded ad before it decides the status. With no provider, no
            // listener or a null status, the result is DO_NOT_WAIT.
            val status = listener?.let {
                it.onAdLoaded(provider.loadedAd)
                it.verificationStatus()
            }
            if (status != null) return status
        }

        return VerificationStatus.DO_NOT_WAIT

    }

    /**
     * Returns true only when getNotVerifyReason gives a reason. The event is always tagged
     * REWARDED and stamped with the current wall-clock time, and nothing is sent without
     * adEventListener.
     */
    private fun reportUnverified(adNetworkSdk: AdSdk, adObject: Any) : Boolean {
        val directMediationAdNotVerifyReason = getNotVerifyReason(adNetworkSdk)
        return if (directMediationAdNotVerifyReason != null) {
            adEventListener?.onAdNotVerified(
                adObject,
                AdFormat.REWARDED,
                directMediationAdNotVerifyReason,
                adNetworkSdk.id.toInt(),
                adNetworkSdk.name,
                System.currentTimeMillis()
            )
            true
        } else false
    }

    override fun notifyVerification(
        adObject: Any,
        adId: String?,
        adNetworkSdk: AdSdk,
        placementId: String?,
        mediatorVersion: String?,
        fallbackId: String?,
        adUnitId: String?,
        adInfo: Map<String, Any>?,
        adQualityListener: AdQualityListener?
    ) {
        super.notifyVerification(
            adObject,
            adId,
            adNetworkSdk,
            placementId,
            mediatorVersion,
            fallbackId,
            adUnitId,
            adInfo,
            adQualityListener
        )
        // This runs after the base handling and does nothing if verify never set a
        // mediationListener.
        mediationListener?.onAdVerified(adObject)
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
