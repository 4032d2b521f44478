package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.appharbr.sdk.engine.listeners.AHListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

/**
 * Holds what a handler needs for one ad. After release() the ad object is gone and the scope is
 * cancelled.
 */
class AdNetworkParams(
    private val adNetworkConfig: AdVerificationReporter,
    private val mediatorExtraData: AdInfo2,
    adObject: Any?,
    private val eventBus: EventBus,
    private val listener: AHListener? = null,
    private val eventListenerConfig: AdEventListener? = null,
    private val inAppBidding: InAppBidding? = null
) {

    /**
     * Held weakly so these params do not keep the ad alive. getAdView() returns null once it is
     * collected.
     */
    private var adView: WeakReference<Any?> = WeakReference(adObject)
    private var container: ViewGroup? = null
    private var adWrapperRef: AdDataProvider2<*>? = null

    companion object {
        fun createDefault(): AdNetworkParams {
            // Placeholder with no SDK, a bare Any() as the view and no ad object.
            return AdNetworkParams(
                AdVerificationReporter(),
                AdInfo2(AdSdk.NONE, Any(), AdFormat.BANNER),
                null,
                EventBus(CoroutineScopeHolder.getIoScope())
            )
        }
    }

    private var placementId: String = ""

    /**
     * release() cancels this scope, so nothing launched on it afterwards will run.
     */
    private val scope: CoroutineScope = CoroutineScopeHolder.getIoScope()

    fun setAdView(adObject: Any) {
        adView = WeakReference(adObject)
    }

    fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    fun setContainer(container: ViewGroup?) {
        this.container = container
    }

    fun setAdWrapper(adWrapper: AdDataProvider2<*>?) {
        adWrapperRef = adWrapper
    }

    fun getScope(): CoroutineScope = scope

    fun getAdView(): Any? = adView.get()

    fun getPlacementId(): String = placementId

    fun getContainer(): ViewGroup? = container

    fun getEventBus(): EventBus = eventBus

    fun getAdNetworkConfig(): AdVerificationReporter = adNetworkConfig

    fun getInAppBidding(): InAppBidding? = inAppBidding

    fun getEventListenerConfig(): AdEventListener? = eventListenerConfig

    fun getMediatorExtraData(): AdInfo2 = mediatorExtraData

    fun getAdWrapperRef(): AdDataProvider2<*>? = adWrapperRef

    fun getAhListener(): AHListener? = listener

    /**
     * Bidding depends only on whether an InAppBidding was supplied.
     */
    fun isBidding(): Boolean = inAppBidding != null

    fun release() {
        mediatorExtraData.clear()
        adView.clear()
        eventListenerConfig?.reset()
        adWrapperRef = null

        // Cancelled last, after the references above are dropped.
        scope.cancel()
    }
}
