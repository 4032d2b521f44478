package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class AppodealBannerVerifier(mediationParams: MediationParams) : BaseMediationAdapter(mediationParams) {



    override fun verifyAd(
        adObject: Any,
        adObjectId: String?,
        adNetworkSdk: AdSdk,
        sdkVersion: String?,
        mediationSdk: String?,
        mediationSdkVersion: String?,
        logTag: String?,
        extraData: Map<String, Any?>?,
        adEventListener: AdVerificationListener?
    ): VerificationStatus? {
        // The base handling runs before the verifiability check, so it happens even for ads that
        // are then rejected.
        super.verifyAd(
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

        // A rejected ad is reported through eventListener, and no adapter is built for it.
        if (rejectIfNotVerifiable(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT
        }

        // A null sdkVersion is passed as an empty string.
        val adInfo = createVerificationEvent(adObject, sdkVersion ?: "", adObjectId).apply {
            setAdObject(adObjectId)
            // The log tag is preferred, with mediationSdkVersion as the fallback.
            setAdUnitId(logTag ?: mediationSdkVersion)
            configureAdSdk(
                extraData,
                adFormat,
                mediationSdk,
                adNetworkSdk
            )
        }

        val adNetworkParams = createAdNetworkParams(
            adObject,
            adInfo,
            adEventListener
        )
        adConfig = AdEventFactory.create(adNetworkParams)

        adapter = adConfig?.adAdapter
        // onAdLoaded runs before the status is read. If no adapter was created, the caller is told
        // not to wait.
        return adapter?.let { adAdapter ->
            adAdapter.onAdLoaded(adConfig?.adData)
            adAdapter.getVerificationStatus()
        } ?: VerificationStatus.DO_NOT_WAIT
    }

    private fun rejectIfNotVerifiable(
        adNetworkSdk: AdSdk,
        adObject: Any
    ): Boolean {
        val reason = checkNotVerifiable(adNetworkSdk)
        return if (reason != null) {
            eventListener?.onAdNotVerified(adObject, AdFormat.BANNER, reason, adNetworkSdk.id.toInt(), adNetworkSdk.name, System.currentTimeMillis())
            true
        } else {
            false
        }
    }

    override fun notifyVerificationListener(adObject: Any, adObjectId: String?, adNetworkSdk: AdSdk, sdkVersion: String?, mediationSdk: String?, mediationSdkVersion: String?, logTag: String?, extraData: Map<String?, Any?>?, adQualityListener: AdQualityListener?) {
        super.notifyVerificationListener(adObject, adObjectId, adNetworkSdk, sdkVersion, mediationSdk, mediationSdkVersion, logTag, extraData, adQualityListener)
        // The adapter hears about verification only after the base listener. It is skipped when no
        // adapter was built.
        adapter?.onAdVerified(adObject)
    }



    /**
     * adObjectId is not used here. The network and format are fixed to Appodeal banner.
     */
    override fun createVerificationEvent(view: Any, adUnitId: String, adObjectId: Any?): AdInfo2 {
        return AdInfo2(
            adNetwork = AdSdk.APPODEAL,
            adView = view,
            adFormat = AdFormat.BANNER,
            adUnitId = adUnitId
        )
    }
}
