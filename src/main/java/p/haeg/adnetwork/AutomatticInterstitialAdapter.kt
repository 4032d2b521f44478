package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import app.util.Helpers

/**
 * Verifies interstitial ads through the shared mediation flow. Only the mediation listener is kept
 * between verifyAd and notifyDisplayed.
 */
class AutomatticInterstitialAdapter(mediationParams: MediationParams) : BaseMediationAdapter(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        adUnitId: String?,
        adNetworkSdk: AdSdk,
        rawMediatorSdkInstanceID: String?,
        networkPlacement: String?,
        fallbackAdUnitId: String?,
        actualAdUnitId: String?,
        adNetworkData: Map<*, *>?,
        eventListener: AdVerificationListener?,
    ): VerificationStatus {
        super.verifyAd(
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

        // An ad with a direct-mediation reason is reported as not verified, and no provider or
        // listener is built for it.
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // A null instance ID becomes an empty string before the holder is built.
        val mediatorExtraData = createMediatorExtraData(
            adObject,
            rawMediatorSdkInstanceID ?: "",
            adUnitId,
        ).apply {
            setAdObject(adUnitId)
            // The actual ad unit ID wins, and the fallback is used only when it is null.
            setAdUnitId(actualAdUnitId ?: fallbackAdUnitId)
            Helpers.configureAdSdk(
                this,
                adNetworkData,
                this@AutomatticInterstitialAdapter.adFormat,
                networkPlacement,
                adNetworkSdk,
            )
        }

        val adNetworkParams = createAdNetworkParams(adObject, mediatorExtraData, eventListener)
        // The provider stays local; only its mediationListener outlives this call.
        val provider = AdParamsMapper.mapFromAdParams(adNetworkParams)
        mediationListener = provider?.mediationListener
        return mediationListener?.let {
            // The listener receives the ad view from the mapped params, not the provider's
            // resolved ad object.
            it.onAdLoaded(provider?.adNetworkParams?.adView)
            it.isAdNetworkDiagnosingOnlyOnDisplay()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true only after sending the event, tagged INTERSTITIAL, with the SDK ID narrowed to
     * Int.
     */
    fun reportNotVerified(adNetworkSdk: AdSdk, adObject: Any?): Boolean {
        val reason: DirectMediationAdNotVerifyReason? = getDirectMediationReason(adNetworkSdk)
        if (reason != null) {
            eventListener?.onAdNotVerified(
                adObject,
                AdFormat.INTERSTITIAL,
                reason,
                adNetworkSdk.id.toInt(),
                adNetworkSdk.getName(),
                System.currentTimeMillis(),
            )
            return true
        }
        return false
    }

    override fun notifyDisplayed(
        adObject: Any,
        adUnitId: String?,
        adNetworkSdk: AdSdk,
        rawMediatorSdkInstanceID: String?,
        networkPlacement: String?,
        fallbackAdUnitId: String?,
        actualAdUnitId: String?,
        adNetworkData: Map<*, *>?,
        listener: AdQualityListener?,
    ) {
        super.notifyDisplayed(
            adObject,
            adUnitId,
            adNetworkSdk,
            rawMediatorSdkInstanceID,
            networkPlacement,
            fallbackAdUnitId,
            actualAdUnitId,
            adNetworkData,
            listener,
        )
        // Reaches a listener only if an earlier verifyAd set one; otherwise this does nothing.
        mediationListener?.onAdShown(adObject)
    }

    override fun createMediatorExtraData(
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
