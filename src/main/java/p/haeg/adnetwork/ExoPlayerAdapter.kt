/*
 * Stops an ExoPlayer found inside an ad object and keeps it stopped. block checks that ExoPlayer
 * is on the classpath, extracts the player asynchronously, then stops it and clears its media
 * items. It also adds a listener that repeats this each time the player reaches STATE_READY. The
 * collector built at construction gets block as its callback, and release unsubscribes that
 * collector from the event bus.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

internal class ExoPlayerAdapter(
    eventBus: EventBus,
    playerParams: PlayerParams,
) : PlayerExtractor(playerParams) {

    private val playerHelper: PlayerBlockerEventsCollector =
        PlayerBlockerEventsCollector(eventBus, playerParams, ::block)

    override fun block(adObject: Any?) {
        adObject?.let {
            if (!ClassAvailability.isAvailable("com.google.android.exoplayer2.ExoPlayer")) return

            extractAsync<ExoPlayer>(adObject) { player ->
                player?.let {
                    player.configurePlayer()

                    if (ClassAvailability.isAvailable("com.google.android.exoplayer2.Player")) {
                        try {
                            // If adding the listener throws, the error is only logged and the
                            // player stays stopped from the first configurePlayer call.
                            player.addListener(object : Player.Listener {

                                override fun onPlaybackStateChanged(playbackState: Int) {
                                    if (playbackState == Player.STATE_READY) {
                                        player.configurePlayer()
                                    }
                                }

                            })
                        } catch (err: Exception) {
                            ErrorLogger.logError(err)
                        }
                    }
                }
            }
        }
    }

    override fun release() {
        playerHelper.unsubscribeEvents()
    }

    // Stops playback and removes every queued media item.
    private fun ExoPlayer.configurePlayer() {
        stop()
        clearMediaItems()
    }
}
