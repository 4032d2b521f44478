/*
 * Bundles what a reward interceptor needs; clear() empties the ad reference and, when present, the
 * reward listener reference.
 */
package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

data class MediationRewardInterceptorParams<T>(

    val weakRefOfAd: WeakReference<Any>,
    val eventBus: EventBus,
    val coroutineScope: CoroutineScope,
    val config: DimensionProvider,
    val weakRefOfRewardListener: WeakReference<T>?,

    ) {

    fun clear() {
        weakRefOfAd.clear()
        weakRefOfRewardListener?.clear()
    }

}
