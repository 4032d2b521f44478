/*
 * Wires two event-bus events, player data ready and ad blocked, into StateFlows, and combines them
 * so that blockFunction receives the player data whenever non-empty block reasons are present. The
 * collector runs in the player's coroutine scope until unsubscribeEvents cancels it and drops the
 * subscriptions.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdBlockReason
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class PlayerBlockerEventsCollector(
    private val eventBus: EventBus,
    private val playerParams: PlayerParams,
    private val blockFunction: (Any?) -> Unit
) {
    private val subscriptions = mutableListOf<AdBlockCallback<*>>()
    /**
     * Both flows start at null, and because StateFlow always holds a value, combine emits as soon
     * as it starts.
     */
    private val playerDataFlow = MutableStateFlow<Any?>(null)
    private val adBlockedFlow = MutableStateFlow<Array<AdBlockReason>?>(null)

    private var flowJob: Job? = null

    init {
        // Subscriptions are made before collection starts; events that arrive in between still
        // land in the flows and are seen by the first combine.
        subscribeEvents()
        initFlowCollector()
    }

    private fun subscribeEvents() {
        subscriptions.add(
            AdBlockCallback(
                AdEvent.ON_AD_PLAYER_DATA_READY,
                ::onPlayerDataReady
            )
        )

        subscriptions.add(
            AdBlockCallback(
                AdEvent.ON_AD_BLOCKED,
                ::onAdBlocked
            )
        )

        eventBus.subscribeAll(subscriptions)
    }

    private fun onPlayerDataReady(data: Any?) {
        playerDataFlow.value = data
    }

    private fun onAdBlocked(reasons: Array<AdBlockReason>) {
        adBlockedFlow.value = reasons
    }

    /**
     * For example, data D1 then reasons [R] calls blockFunction(D1), and later data D2 calls
     * blockFunction(D2); if reasons arrive first, blockFunction(null) runs. Null or empty reasons
     * do nothing.
     */
    private fun initFlowCollector() {
        // combines player data and block reasons; blocks the player data whenever reasons are present
        flowJob = combine(playerDataFlow, adBlockedFlow) { data, reasons ->
            reasons?.also { if (it.isNotEmpty()) blockFunction(data) }
        }.launchIn(playerParams.coroutineScope)
    }

    fun unsubscribeEvents() {
        // The collector is cancelled before unsubscribing. Clearing the list makes a second call a
        // no-op apart from cancelling.
        flowJob?.cancel()
        flowJob = null
        eventBus.unsubscribeAll(subscriptions)
        subscriptions.clear()
    }
}
