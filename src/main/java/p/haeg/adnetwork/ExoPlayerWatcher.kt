package p.haeg.adnetwork

/**
 * Finds the ExoPlayer of an ad and reports its mute state.
 */
open class ExoPlayerWatcher(
    private val config: PlayerConfig?,
    playerParams: PlayerParams,
    private val typeOverride: ReflectionId? = null,
) : PlayerExtractor(playerParams), PlayerHandler {

    /**
     * Looks up the player in [adView] and reports its mute state to [callback]
     * once the player is ready.
     */
    override fun load(adView: Any?, callback: VolumeCallback) {
        // Returns before any lookup when the feature is off or ExoPlayer is not on the classpath.
        if (!PlayerFeature.isEnabled()) return

        if (!ClassAvailability.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) {
            return
        }
        adView?.let { view ->
            retryWithPolicy(view) { player ->
                waitForReady(player, callback)
            }
        }
    }

    /**
     * Reports at once when the player is ready, else registers a listener
     * that reports when it reaches the ready state.
     */
    private fun waitForReady(player: nd.u_2?, volumeCallback: VolumeCallback) {
        player?.let {
            // A true e() means the player is ready now, so the state is reported without a
            // listener.
            if ((it as nd.e_2).e()) {
                notifyVolume(it, volumeCallback)
            } else {
                // The listener needs Player on the classpath; without it no listener is attached
                // and nothing is reported.
                if (!ClassAvailability.isClassAvailable("com.google.android.exoplayer2.Player")) {
                    return
                }
                try {
                    (it as nd.h0_2).l.a(object : nd.c2_2 {
                        override fun onPlaybackStateChanged(state: Int) {
                            // 3 is the player's ready state
                            if (state == 3) {
                                // The listener stays registered, so every later transition into
                                // the ready state reports again.
                                notifyVolume(it, volumeCallback)
                            }
                        }
                    })
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }

    }

    private fun notifyVolume(
        it: nd.u_2, volumeCallback: VolumeCallback
    ) {
        sendVolume(
            volumeCallback = volumeCallback,
            muteState = getVolumeState(it),
            duration = (it as nd.h0_2).z()
        )
    }

    private fun sendVolume(
        volumeCallback: VolumeCallback,
        muteState: MuteState,
        duration: Long,
    ) {
        volumeCallback.onResult(
            VolumeResult(
                muteState = muteState,
                isAdEventStarted = true,
                duration = duration,
            )
        )

    }


    /**
     * Polls [adView] for the player with the configured dynamic poller settings.
     * Does nothing when no poller settings are configured.
     */
    private fun retryWithPolicy(adView: Any, onSuccess: (nd.u_2?) -> Unit) {
        // Without poller details no polling starts and the callback is never invoked.
        config?.pollerDetails?.let { refConfig ->

            DynamicPoller.factory.start(
                config = PollerConfig(
                    initialDelayMS = refConfig.initialDelayMS,
                    limitMs = refConfig.timeoutMS,
                    multiplayer = refConfig.delayMultiplayer,
                    scope = playerParams.coroutineScope,
                    processDispatcher = kotlinx.coroutines.Dispatchers.Default,
                    resultDispatcher = kotlinx.coroutines.Dispatchers.Main,
                    playerParams.tag,
                    playerParams.tag,
                ),
                extractor = {
                    SafeCast.extract(
                        typeOverride ?: playerParams.reflectionId, nd.u_2::class.java, adView, config.playerDetails.md
                    )
                },
                onSuccess = onSuccess
            )
        }
    }


    override fun start() {
        reset()
    }

    /**
     * Returns the mute state from the player's volume; a volume of 0 means muted.
     */
    private fun getVolumeState(player: nd.u_2): MuteState {
        (player as nd.h0_2).Z()
        // Only an exact volume of 0 counts as muted; any other value, however small, is unmuted.
        return if (player.a0 == 0f) MuteState.Muted else {
            player.T()
            MuteState.UnMuted
        }

    }

}
