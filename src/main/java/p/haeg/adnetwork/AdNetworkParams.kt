/*
 * Carries everything an adapter needs for one ad: reporter, mediation info, event bus, optional
 * listeners and bidding object, with the ad object held only weakly so this holder does not keep
 * it alive. release() clears that state and cancels the coroutine scope taken at construction, so
 * it belongs at the end of the ad's life.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.appharbr.sdk.engine.listeners.AHListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

class AdNetworkParams(
    val adNetworkConfig: AdVerificationReporter,
    val mediatorExtraData: AdInfo2,
    adObject: Any?,
    val eventBus: EventBus,
    private val listener: AHListener? = null,
    val eventListenerConfig: AdVerificationListener? = null,
    val inAppBidding: InAppBidding? = null
) {

    /**
     * Once the ad object is collected, adView reads null.
     */
    private var adViewRef: WeakReference<Any?> = WeakReference(adObject)
    var container: ViewGroup? = null
    var adWrapperRef: AdDataProvider2<*>? = null

    companion object {
        /**
         * Placeholder with no SDK, a bare Any() as the ad, and no ad object or listeners.
         */
        fun createDefault(): AdNetworkParams {
            return AdNetworkParams(
                AdVerificationReporter(),
                AdInfo2(AdSdk.NONE, Any(), AdFormat.BANNER),
                null,
                EventBus(CoroutineScopeHolder.getIoScope())
            )
        }
    }

    var placementId: String = ""

    val scope: CoroutineScope = CoroutineScopeHolder.getIoScope()

    var adView: Any?
        get() = adViewRef.get()
        set(adObject) {
            adViewRef = WeakReference(adObject)
        }

    fun setAdWrapper(adWrapper: AdDataProvider2<*>?) {
        adWrapperRef = adWrapper
    }

    fun getAhListener(): AHListener? = listener

    fun isBidding(): Boolean = inAppBidding != null

    fun release() {
        mediatorExtraData.clear()
        adViewRef.clear()
        eventListenerConfig?.reset()
        adWrapperRef = null

        // Cancelled last, after the clears; nothing here creates the scope again.
        scope.cancel()
    }
}
