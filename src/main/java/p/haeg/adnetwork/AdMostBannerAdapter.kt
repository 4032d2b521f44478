package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import app.util.Helpers

/**
 * Verifies AdMost banner ads through the shared mediation flow. It keeps the resolved provider so
 * that notifyDisplayed later reaches the same listener.
 */
class AdMostBannerAdapter(mediationParams: MediationParams) : BaseMediationAdapter(mediationParams) {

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
                this@AdMostBannerAdapter.adFormat,
                networkPlacement,
                adNetworkSdk,
            )
        }

        val adNetworkParams = createAdNetworkParams(adObject, mediatorExtraData, eventListener)
        // Stored in the adProvider field, so later calls on this adapter see the same provider.
        adProvider = AdParamsMapper.mapFromAdParams(adNetworkParams)
        mediationListener = adProvider?.mediationListener
        // With no provider, or no listener on it, the result is DO_NOT_WAIT.
        return mediationListener?.let {
            it.onAdLoaded(adProvider?.adObject)
            it.isAdNetworkDiagnosingOnlyOnDisplay()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Returns true only after sending the event, tagged BANNER, with the SDK ID narrowed to Int.
     */
    fun reportNotVerified(adNetworkSdk: AdSdk, adObject: Any?): Boolean {
        val reason: DirectMediationAdNotVerifyReason? = getDirectMediationReason(adNetworkSdk)
        if (reason != null) {
            eventListener?.onAdNotVerified(
                adObject,
                AdFormat.BANNER,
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
        AdSdk.ADMOST,
        view,
        AdFormat.BANNER,
        instanceId,
    )
}
