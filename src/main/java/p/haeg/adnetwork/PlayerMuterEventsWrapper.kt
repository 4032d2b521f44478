/*
 * Waits for two bus events, a player object and block info, hooks the player to read its volume
 * state and, for an unmuted player, sends a geo report built from the block info.
 * onPlayerDataReady attaches the player through playerHook; the callback posts the duration and,
 * when the player is unmuted, starts collecting a combine of the two state flows and stores the
 * volume result. The combine reports only once both flows hold values, so block info may arrive
 * before or after the volume. finish is called on every path out of both handlers, and
 * releaseResources cancels collection and detaches the player.
 */
package p.haeg.adnetwork

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class PlayerMuterEventsWrapper(
    private val coroutineScope: CoroutineScope,
    val eventBus: EventBus,
    private val playerHook: PlayerHandler?,
) : BaseEventsWrapper(), EventsDataProvider {

    private val eventsData = mutableListOf<AdBlockCallback<*>>()

    private val playerDataFlow = MutableStateFlow<BlockInfo?>(null)
    private val paramsFlow = MutableStateFlow<VolumeResult?>(null)

    private var collectJob: Job? = null

    override fun create(onDoneCallback: () -> Unit): PlayerMuterEventsWrapper? {
        // No wrapper is made unless the SDK state is set, the process is the main one and a player
        // hook exists; callers get null otherwise.
        if (SdkController.sdkState.isUnset() || !ProcessChecker.isMainProcess() || playerHook == null) return null
        super.create(onDoneCallback)
        return this
    }

    override fun fillEventsData() {
        // Pairs each event with its handler; the list is exposed through getEventsData.
        eventsData.add(AdBlockCallback(AdEvent.ON_AD_PLAYER_DATA_READY, ::onPlayerDataReady))
        eventsData.add(AdBlockCallback(AdEvent.ON_PARAMS_READY, ::onParamsReady))
    }

    override fun getEventsData() = eventsData

    private fun onPlayerDataReady(player: Any?) {
        if (player == null) {
            finish()
            return
        }
        playerHook?.attachPlayer(player, object : VolumeCallback {
            override fun onVolumeResult(volume: VolumeResult?) {
                if (volume == null) {
                    finish()
                    return
                }
                eventBus.post(AdEvent.ON_PLAYER_DURATION_READY, volume.duration)
                if (volume.muteState == MuteState.UnMuted) {
                    collectDataFromFlows()
                    // Launching the collector first still works, since a state flow keeps its
                    // latest value and the collector sees this volume.
                    paramsFlow.value = volume
                }
                finish()
            }
        })
    }

    fun onParamsReady(params: BlockInfo?) {
        playerDataFlow.value = params
    }

    private fun collectDataFromFlows() {
        val combinedFlow = playerDataFlow.combine(paramsFlow) { params, volume ->
            if (params == null || volume == null) return@combine null
            // A volume URL replaces the block info URL only when it has a scheme other than file.
            volume.url?.takeIf { it.isNonFileUrl() }?.let { params.url = it }
            // The report is submitted on the IO dispatcher; the combine emits the volume, but the
            // collect below ignores each emission.
            withContext(Dispatchers.IO) {
                EndPointHelper.submitEndPoint(GeoReportRequest(params))
                bindScope(this)
            }
            return@combine volume
        }
        collectJob = coroutineScope.launch { combinedFlow.collect { } }
    }

    // The report's scope must still be live once the report is handed over.
    private fun bindScope(scope: CoroutineScope) = scope.ensureActive()

    private fun String.isNonFileUrl(): Boolean {
        val uri = Uri.parse(this)
        return uri?.scheme?.let { it != "file" } ?: false
    }


    override fun releaseResources() {
        collectJob?.cancel()
        collectJob = null
        playerHook?.detach()
        // Clearing the list drops the references to this wrapper's handler methods after release.
        eventsData.clear()
    }

}
