/*
 * Takes two values from an ad when built and, when the ad is about to be force-closed, passes them
 * to onValuesReady on the main thread. Event-bus listeners are registered only if the first value
 * is non-null. Delivery, markRewardCalled and a blocked event with reasons the validator rejects
 * all call reset, which clears the values and unsubscribes.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdBlockReason
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class MediationRewardInterceptor<L, R>(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<L>
) {
    val params: MediationRewardInterceptorParams<L> = mediationRewardInterceptorParams

    @Volatile
    private var primaryValue: L? = null

    @Volatile
    var secondaryValue: R? = null

    private val callbacks = mutableListOf<AdBlockCallback<*>>()
    private val rewardCalled = AtomicBoolean(false)

    init {
        // The weak reference must still hold the ad here, or this throws.
        val ad = params.weakRefOfAd.get()!!
        primaryValue = extractPrimary(ad)
        secondaryValue = extractSecondary(ad)
        registerListeners()
    }

    fun isRewardCalled(): Boolean = rewardCalled.get()

    protected abstract fun extractPrimary(ad: Any): L

    protected abstract fun extractSecondary(ad: Any): R

    protected abstract fun onValuesReady(imageUrl: L?, imageSize: R?)

    private fun beforeAdForceClose(ad: Any?) {
        callRewardListenerManually()
    }

    private fun onAdBlocked(reasons: Array<AdBlockReason>) {
        if (!AdBlockReasonValidator.INSTANCE.isValid(reasons)) {
            reset()
        }
    }

    /**
     * Returns without doing anything once either value is null, for example after reset.
     */
    fun callRewardListenerManually() {
        primaryValue ?: return
        secondaryValue ?: return
        // Deliver the values on the main thread
        CoroutineScopeHolder.sharedScope.launch(Dispatchers.Main) {
            rewardCalled.set(true)
            deliverValues(primaryValue, secondaryValue)
        }
    }

    /**
     * Synchronized so that two deliveries cannot run onValuesReady and reset at the same time.
     */
    @Synchronized
    private fun deliverValues(primary: L?, secondary: R?) {
        onValuesReady(primary, secondary)
        reset()
    }

    fun markRewardCalled() {
        rewardCalled.set(true)
        reset()
    }

    open fun reset() {
        primaryValue = null
        secondaryValue = null
        params.clear()
        params.eventBus.unsubscribeAll(callbacks)
    }

    protected fun registerListeners() {
        primaryValue?.let {
            callbacks.add(AdBlockCallback<Any>(AdEvent.BEFORE_AD_FORCE_CLOSED, this::beforeAdForceClose))
            callbacks.add(AdBlockCallback<Array<AdBlockReason>>(AdEvent.ON_AD_BLOCKED, this::onAdBlocked))
            params.eventBus.subscribeAll(callbacks)
        }
    }
}
