package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import app.util.configureAdSdk

class AppodealVerificationAdapter internal constructor(mediationParams: MediationParams) :
    BaseMediationAdapter(mediationParams) {

    override fun verifyAd(
        adObject: Any,
        adType: String?,
        adNetworkSdk: AdSdk,
        sdkVersion: String?,
        networkVersion: String?,
        adapterVersion: String?,
        jsonParams: String?,
        extras: Map<Any?, Any?>?,
        adEventListener: AdVerificationListener?,
    ): VerificationStatus {
        super.verifyAd(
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
        // Stops before any extras are built; the caller is told not to wait.
        if (rejectIfNotVerifiable(adNetworkSdk, adObject)) return VerificationStatus.DO_NOT_WAIT
        // A null sdkVersion becomes "".
        val mediatorExtraData = createMediatorExtras(adObject, sdkVersion ?: "", adType)
        mediatorExtraData.setCustomData(adType)
        // jsonParams is preferred; adapterVersion is used only when jsonParams is null.
        mediatorExtraData.setNetworkInfo(jsonParams ?: adapterVersion)
        mediatorExtraData.configureAdSdk(extras, mediationData, networkVersion, adNetworkSdk)
        val adapterEvents =
            AdNetworkFactory.createAdEvent(createAdNetworkParams(adObject, mediatorExtraData, adEventListener))
        // Kept for notifyAdDisplayed; it stays null when the factory returns no events.
        this.adapter = adapterEvents?.getAdapter()
        adapter?.onAdLoaded(adapterEvents?.getNetworkParams()?.adView)
        // With no adapter, the caller does not wait.
        return adapter?.isAdNetworkDiagnosingOnlyOnDisplay ?: VerificationStatus.DO_NOT_WAIT
    }

    private fun rejectIfNotVerifiable(adNetworkSdk: AdSdk, adObject: Any?): Boolean {
        val reason: DirectMediationAdNotVerifyReason? = getNotVerifyReason(adNetworkSdk)
        if (reason != null) {
            // Reported as an interstitial with a wall-clock timestamp in milliseconds.
            eventListener?.onAdNotVerified(
                adObject,
                AdFormat.INTERSTITIAL,
                reason,
                adNetworkSdk.getId().toInt(),
                adNetworkSdk.getName(),
                System.currentTimeMillis(),
            )
            return true
        }
        return false
    }

    override fun notifyAdDisplayed(
        adObject: Any,
        adType: String?,
        adNetworkSdk: AdSdk,
        sdkVersion: String?,
        networkVersion: String?,
        adapterVersion: String?,
        serializedCustomParams: String?,
        map: Map<Any?, Any?>?,
        adQualityListener: AdQualityListener?,
    ) {
        super.notifyAdDisplayed(
            adObject,
            adType,
            adNetworkSdk,
            sdkVersion,
            networkVersion,
            adapterVersion,
            serializedCustomParams,
            map,
            adQualityListener,
        )
        // The dialog is hooked only at display time, and only if verifyAd created an adapter.
        adapter?.registerDialogListener(adObject)
    }

    /**
     * The placement argument is ignored; extras are always Appodeal and interstitial.
     */
    open fun createMediatorExtras(view: Any, adUnitId: String?, placement: Any?) =
        AdInfo(AdSdk.APPODEAL, view, AdFormat.INTERSTITIAL, adUnitId)
}
