// Runs the checks of a shown full-screen ad's activity that its config asks for: it waits (polling with the
// config's delays) for the ad's activity, then for the video player inside it, and reports each on the ad's bus.
package p.haeg.adnetwork

import android.app.Activity
import android.view.TextureView
import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope

class FeatureCheckRunner(
    private val pollerConfig: RefDynamicPollerConfigAdNetworksDetails?,
    private val dynamicPollerConfig: RefDynamicPollerConfigAdNetworksDetails?,
    private val genericConfig: RefGenericConfigAdNetworksDetails?,
    private val coroutineScope: CoroutineScope,
    private val listener: EventBus,
    private val adWrapper: AdWrapper?
) {

    /**
     * activityKey and playerKey name the pollers' stored durations. A null activity runs nothing; without
     * a player poller config only the activity is reported.
     */
    fun run(activity: Activity?, activityKey: String, playerKey: String) {
        activity ?: return
        poll(pollerConfig, activityKey, { activity.takeUnless { it.isFinishing } }) { shown ->
            shown ?: return@poll
            adWrapper?.onActivity(shown)
            listener.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, shown)
        }
        dynamicPollerConfig ?: return
        poll(dynamicPollerConfig, playerKey, {
            AdObjectFactory.safeCast(null, TextureView.SurfaceTextureListener::class.java, activity, genericConfig?.md ?: PLAYER_DEPTH)
        }) { player ->
            player ?: return@poll
            listener.post(AdEvent.ON_AD_PLAYER_DATA_READY, player)
        }
    }

    private fun <T> poll(config: RefDynamicPollerConfigAdNetworksDetails?, key: String, content: () -> T?, callback: (T?) -> Unit) {
        val details = config ?: RefDynamicPollerConfigAdNetworksDetails()
        DynamicPoller.create(
            PollerConfig(
                initialDelay = details.initialDelayMS,
                pollInterval = details.timeoutMS,
                maxRetries = details.delayMultiplayer.toInt().coerceAtLeast(1),
                coroutineScope = coroutineScope,
                key = key
            ), content, callback
        )
    }

    private companion object {
        const val PLAYER_DEPTH = 3
    }
}
