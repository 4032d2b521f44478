// Base of the direct-mediation verifiers: a mediation platform hands each ad of a network it mediates to verify()
// when the ad has loaded and to verifyAsync() when it is displayed. verify() starts the ad's verification session
// (the network's controller, from AdEventFactory); the outcome reaches the platform's AdVerificationListener.
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdQualityListener
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdResult
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.adformat.AdFormat

abstract class BaseMediationAdapter(val mediationParams: MediationParams) : AdQualityVerifier {

    /** The format of the ads this verifier is given. */
    abstract val adFormat: AdFormat

    var adEventListener: AdVerificationListener? = null
    var adQualityListener: AdQualityListener? = null

    /** The ad's verification session, null before verify() or when the ad's network has no controller. */
    var session: AdConfig? = null
    val adapter: AdAdapter? get() = session?.adAdapter

    /** Keeps the platform's listener; the subclasses read their arguments and start the session. */
    override fun verify(
        adNetworkAdObject: Any, currentWaterfallAdUnitId: String?, mediationSdk: AdSdk, adIdentifier: String?,
        unifiedAdapterVersion: String?, adUnitId: String?, adNetworkVersion: String?, adExtras: Map<String, @JvmSuppressWildcards Any>?,
        eventListener: AdVerificationListener?
    ): VerificationStatus {
        adEventListener = eventListener
        return VerificationStatus.DO_NOT_WAIT
    }

    /** The ad is displayed: its controller goes on from there. */
    override fun verifyAsync(
        adNetworkAdObject: Any, currentWaterfallAdUnitId: String?, mediationSdk: AdSdk, adIdentifier: String?,
        unifiedAdapterVersion: String?, adUnitId: String?, adNetworkVersion: String?, adExtras: Map<String, @JvmSuppressWildcards Any>?,
        listener: AdQualityListener?
    ) {
        adQualityListener = listener
        adapter?.onAdDisplayed(adNetworkAdObject)
    }

    /** Why an ad of this network can't be verified, or null when it can. */
    fun getNotVerifyReason(adNetworkSdk: AdSdk): DirectMediationAdNotVerifyReason? =
        if (AdConfigManager.getInstance().isAdSupported(adNetworkSdk, adFormat)) null
        else DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED

    /** Tells the listener when the ad can't be verified; true when so. */
    fun reportNotVerified(adNetworkSdk: AdSdk, adObject: Any): Boolean {
        val reason = getNotVerifyReason(adNetworkSdk) ?: return false
        adEventListener?.onAdNotVerified(
            adObject, adFormat, reason, adNetworkSdk.id, adNetworkSdk.name, System.currentTimeMillis()
        )
        return true
    }

    /** The ad is the network's; this platform mediated it, in the given version. */
    fun configureAdSdk(adInfo: AdInfo2, mediatorVersion: String?, adNetworkSdk: AdSdk) {
        adInfo.setMediatorSdk(mediationParams.mediation)
        adInfo.setAdSdk(adNetworkSdk)
        adInfo.setMediatorVersion(mediatorVersion)
    }

    fun createAdNetworkParams(adObject: Any, adInfo: AdInfo2, listener: AdVerificationListener?) = AdNetworkParams(
        AdVerificationReporter(), adInfo, adObject, EventBus(CoroutineScopeHolder.getIoScope()),
        mediationParams.publisherEvents, listener, mediationParams.inAppBidding
    )

    /** Starts the ad's session; the controller's status tells the platform whether to wait for the verdict. */
    fun startSession(adObject: Any, adInfo: AdInfo2): VerificationStatus {
        session?.release()
        session = AdEventFactory.INSTANCE.create(createAdNetworkParams(adObject, adInfo, adEventListener))
        val adapter = adapter ?: return VerificationStatus.DO_NOT_WAIT
        adapter.onAdLoaded(session?.adInstance)
        return adapter.verificationStatus
    }

    override fun onAdStart(adNetworkAdObject: Any, adFormat: AdFormat) {
        adapter?.onAdShown(adNetworkAdObject)
    }

    override fun onAdEnd(adNetworkAdObject: Any, adFormat: AdFormat) {
        adapter?.onAdClosed()
    }

    override fun show(adView: Any?) {
        adapter?.onAdDisplayed(adView)
    }

    override fun onResume() {
        adapter?.onResume()
    }

    override fun onPause() {
        adapter?.pause()
    }

    override fun getAdResult(): AdResult = adapter?.result ?: AdResult(AdStateResult.UNKNOWN)

    override fun getVerificationResult(): AdResult = getAdResult()

    override fun getAdUnitId(): String = session?.adRequest?.mediatorExtraData?.adUnitId ?: ""

    override fun getData(): Any? = session?.adInstance

    override fun clear() {
        session?.release()
        session = null
    }

    override fun destroy() = clear()
}
