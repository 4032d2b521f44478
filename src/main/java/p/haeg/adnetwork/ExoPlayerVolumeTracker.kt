package p.haeg.adnetwork

import app.callback.e_2
import app.callback.h0_2
import app.callback.u_2

internal class ExoPlayerVolumeTracker(
    playerParams: PlayerParams
) : PlayerExtractor(playerParams), PlayerHandler {

    /**
     * Reports the volume once the player is usable. When e() is true it reports at once, otherwise
     * after the ready state. Nothing is reported if the feature flag is off, ExoPlayer is absent,
     * or playerInstance or the extracted player is null.
     */
    override fun trackVolume(playerInstance: Any?, onVolumeChanged: VolumeCallback) {
        if (!FeatureFlags.isEnabled()) return
        if (!ClassAvailability.isClassPresent("com.google.android.exoplayer2.ExoPlayer")) return

        playerInstance?.let {
            extractAsync(u_2::class.java, it) { exoPlayer ->
                exoPlayer?.let {
                    if ((exoPlayer as e_2).e()) {
                        reportVolume(exoPlayer, onVolumeChanged)
                    } else {
                        // The listener registration needs the Player class; without it tracking
                        // ends quietly instead of failing.
                        if (!ClassAvailability.isClassPresent(
                                "com.google.android.exoplayer2.Player"
                            )
                        ) return@let

                        // Report once the player reaches the ready state
                        try {
                            (exoPlayer as h0_2).l.a(
                                ExoPlayerListener(
                                    tracker = this@ExoPlayerVolumeTracker,
                                    player = exoPlayer,
                                    callback = onVolumeChanged
                                )
                            )
                        } catch (e: Exception) {
                            ErrorLogger.logError(e)
                        }
                    }
                }
            }
        }
    }

    fun reportVolume(player: u_2, onVolumeChanged: VolumeCallback) {
        val muteState = resolveVolumeState(player)
        val timestamp = (player as h0_2).z()
        dispatchVolume(onVolumeChanged, muteState, timestamp)
    }

    fun dispatchVolume(callback: VolumeCallback, state: MuteState, ts: Long) {
        callback.onVolumeChanged(
            VolumeResult(
                muteState = state,
                is_round_one_completed = true,
                ts_of_initial_vol = ts
            )
        )
    }

    override fun release() {
        cancelExtraction()
    }

    fun resolveVolumeState(player: u_2): MuteState {
        val exoPlayer = player as h0_2
        exoPlayer.Z()
        // Only exactly 0.0f counts as muted; any other value, however small, is unmuted.
        return if (exoPlayer.a0 == 0.0f) {
            MuteState.Muted
        } else {
            exoPlayer.T()
            MuteState.UnMuted
        }
    }
}
