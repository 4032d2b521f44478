package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Finds the ExoPlayer of an ad and reports its mute state.
 */
internal open class ExoPlayerWatcher(
    private val playerConfig: PlayerConfig?,
    playerParams: PlayerParams,
    private val typeOverride: ReflectionId? = null,
) : PlayerExtractor(playerParams), PlayerHandler {

    /**
     * Looks up the player in [adView] and reports its mute state to [callback]
     * once the player is ready.
     */
    override fun attachPlayer(adView: Any?, callback: VolumeCallback) {
        // Returns before any lookup when the feature is off or ExoPlayer is not on the classpath.
        if (!PlayerFeatureFlags.isEnabled()) return

        if (!ClassAvailability.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) {
            return
        }
        adView?.let { view ->
            retryWithPolicy(view) { player ->
                waitForReady(player, callback)
            }
        }
    }

    private var attachedPlayer: ExoPlayer? = null
    private var attachedListener: Player.Listener? = null

    override fun resetState() {
        cancelExtraction()
        attachedListener?.let { attachedPlayer?.removeListener(it) }
        attachedListener = null
        attachedPlayer = null
    }

    /**
     * Reports at once when the player is ready, else registers a listener
     * that reports when it reaches the ready state.
     */
    private fun waitForReady(player: ExoPlayer?, volumeCallback: VolumeCallback) {
        player?.let {
            // A ready player is reported now, without a listener.
            if (it.playbackState == Player.STATE_READY) {
                notifyVolume(it, volumeCallback)
            } else {
                // The listener needs Player on the classpath; without it no listener is attached
                // and nothing is reported.
                if (!ClassAvailability.isClassAvailable("com.google.android.exoplayer2.Player")) {
                    return
                }
                try {
                    val listener = object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            if (state == Player.STATE_READY) {
                                // The listener stays registered until resetState removes it, so
                                // every later transition into the ready state reports again.
                                notifyVolume(it, volumeCallback)
                            }
                        }
                    }
                    it.addListener(listener)
                    attachedPlayer = it
                    attachedListener = listener
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
    }

    private fun notifyVolume(
        it: ExoPlayer, volumeCallback: VolumeCallback
    ) {
        sendVolume(
            volumeCallback = volumeCallback,
            muteState = getVolumeState(it),
            duration = it.duration
        )
    }

    private fun sendVolume(
        volumeCallback: VolumeCallback,
        muteState: MuteState,
        duration: Long,
    ) {
        volumeCallback.onVolumeResult(VolumeResult(muteState, duration, null))
    }

    /**
     * Polls [adView] for the player with the configured dynamic poller settings.
     * Does nothing when no poller settings are configured.
     */
    private fun retryWithPolicy(adView: Any, onSuccess: (ExoPlayer?) -> Unit) {
        // Without poller details no polling starts and the callback is never invoked.
        val details = playerConfig ?: return
        details.pollerDetails?.let { refConfig ->
            // The poller's timeout is the config's, and its wait doubles every delayMultiplayer
            // empty polls.
            DynamicPoller.start(
                PollerConfig(
                    refConfig.initialDelayMS,
                    refConfig.timeoutMS,
                    refConfig.delayMultiplayer.toInt().coerceAtLeast(1),
                    playerParams.coroutineScope,
                    kotlinx.coroutines.Dispatchers.Default,
                    kotlinx.coroutines.Dispatchers.Main,
                    playerParams.sharedPrefKeyForStats,
                    playerParams.sharedPrefKeyForStats,
                ),
                {
                    AdObjectFactory.safeCast(
                        typeOverride ?: playerParams.reflectionId, ExoPlayer::class.java, adView, details.playerDetails.md ?: 0
                    )
                },
                onSuccess
            )
        }
    }

    /**
     * Returns the mute state from the player's volume; a volume of 0 means muted.
     */
    private fun getVolumeState(player: ExoPlayer): MuteState {
        // Only an exact volume of 0 counts as muted; any other value, however small, is unmuted.
        return if (player.volume == 0f) MuteState.Muted else MuteState.UnMuted
    }

}
