/*
 * Finds an ExoPlayer inside an ad's player object and reports whether it is muted, along with its
 * current playback position. attachPlayer extracts the player asynchronously. If the player is
 * already ready it reports at once; otherwise it registers an ExoPlayerListener that reports on
 * each move into the ready state. release cancels the extraction and detaches every listener added
 * so far.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

internal class ExoPlayerVolumeTracker(
    playerParams: PlayerParams
) : PlayerExtractor(playerParams), PlayerHandler {

    private val addedListeners = mutableListOf<Pair<ExoPlayer, ExoPlayerListener>>()

    override fun attachPlayer(playerInstance: Any?, onVolumeChanged: VolumeCallback) {
        // Does nothing when the feature flag is off or ExoPlayer is not on the classpath; a null
        // playerInstance is also ignored.
        if (!PlayerFeatureFlags.isEnabled()) return
        if (!ClassAvailability.isClassPresent("com.google.android.exoplayer2.ExoPlayer")) return

        playerInstance?.let {
            extractAsync(ExoPlayer::class.java, it) { exoPlayer ->
                exoPlayer?.let {
                    // A ready player is reported immediately, and no listener is added for it.
                    if (exoPlayer.playbackState == Player.STATE_READY) {
                        reportVolume(exoPlayer, onVolumeChanged)
                    } else {
                        if (!ClassAvailability.isClassPresent(
                                "com.google.android.exoplayer2.Player"
                            )
                        ) return@let

                        // Report once the player reaches the ready state
                        try {
                            val listener = ExoPlayerListener(
                                tracker = this@ExoPlayerVolumeTracker,
                                player = exoPlayer,
                                callback = onVolumeChanged
                            )
                            exoPlayer.addListener(listener)
                            // attachPlayer adds and release drains under the same lock, so the
                            // list is never read and changed at the same time.
                            synchronized(addedListeners) { addedListeners.add(exoPlayer to listener) }
                        } catch (e: Exception) {
                            ErrorLogger.logError(e)
                        }
                    }
                }
            }
        }
    }

    fun reportVolume(player: ExoPlayer, onVolumeChanged: VolumeCallback) {
        val muteState = resolveVolumeState(player)
        // The position is the player's current playback position in milliseconds, read right after
        // the mute state.
        val timestamp = player.currentPosition
        dispatchVolume(onVolumeChanged, muteState, timestamp)
    }

    fun dispatchVolume(callback: VolumeCallback, state: MuteState, ts: Long) {
        callback.onVolumeResult(
            VolumeResult(
                state,
                ts,
                null
            )
        )
    }

    override fun resetState() = release()

    override fun release() {
        cancelExtraction()
        // Takes a copy and clears the list under the lock, then removes the listeners outside it.
        // A second release finds an empty list, and a failure on one player does not stop the
        // rest.
        val listeners = synchronized(addedListeners) {
            addedListeners.toList().also { addedListeners.clear() }
        }
        listeners.forEach { (player, listener) ->
            try {
                player.removeListener(listener)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
            }
        }
    }

    fun resolveVolumeState(player: ExoPlayer): MuteState {
        val exoPlayer = player
        val volume = exoPlayer.volume
        // Only an exact 0.0f counts as muted; for example, a volume of 0.01f gives UnMuted.
        return if (volume == 0.0f) {
            MuteState.Muted
        } else {
            exoPlayer.volume
            MuteState.UnMuted
        }
    }
}
