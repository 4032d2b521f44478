/*
 * Reports whether an ExoPlayer passed in as an untyped reference is muted, together with its
 * playback position, to a VolumeCallback. attachPlayer checks a feature flag and class
 * availability, then resolves the player through the inherited extractAsync. It reports at once if
 * the player is ready, or otherwise adds a Player.Listener that reports on each later change into
 * STATE_READY. The player and listener are stored so that resetState can detach the listener. Mute
 * state depends only on whether the player volume is exactly zero.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize

internal class ExoPlayerAdNetwork(playerParams: PlayerParams) : PlayerExtractor(playerParams),
    PlayerHandler {

    companion object {}

    /**
     * Set only when the listener path is taken; resetState uses the pair to remove that listener.
     */
    private var attachedPlayer: ExoPlayer? = null
    private var attachedListener: Player.Listener? = null

    /**
     * Returns without reporting if the feature flag is off, the reference is null, or ExoPlayer is
     * not on the classpath.
     */
    override fun attachPlayer(playerRef: Any?, callback: VolumeCallback) {
        if (!PlayerFeatureFlags.isEnabled()) return
        val player = playerRef ?: return
        if (!ClassAvailability.isClassAvailable("com.google.android.exoplayer2.ExoPlayer")) return

        // The resolved player arrives in this lambda and may be null, in which case nothing
        // happens.
        extractAsync(ExoPlayer::class.java, player) { playerItem: ExoPlayer? ->
            playerItem?.let { item ->
                getVolumeState(item)
                // A player that is already ready is reported once, and no listener is attached.
                if (item.playbackState == Player.STATE_READY) {
                    notifyVolume(item, callback)
                } else {
                    // Player.Listener is needed for the anonymous object below, so this path stops
                    // if Player is missing.
                    val isAvailable = ClassAvailability.isClassAvailable("com.google.android.exoplayer2.Player")
                    if (!isAvailable) return@extractAsync
                    // Player is not ready yet: report the volume once it reaches STATE_READY
                    try {
                        val listener = object : Player.Listener {
                            override fun onPlaybackStateChanged(playbackState: Int) {
                                // Fires on every change into STATE_READY until resetState removes
                                // the listener. A rebuffer that returns to ready therefore
                                // reports the volume again.
                                if (playbackState == Player.STATE_READY) {
                                    notifyVolume(item, callback)
                                }
                            }

                            // Every override other than onPlaybackStateChanged is an empty body,
                            // so those events are ignored.
                            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

                            override fun onEvents(player: Player, events: Player.Events) {}

                            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

                            override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

                            override fun onMediaItemTransition(
                                mediaItem: MediaItem?, reason: Int
                            ) {
                            }

                            override fun onTracksChanged(tracks: Tracks) {

                            }

                            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
                            override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}
                            override fun onIsLoadingChanged(isLoading: Boolean) {}

                            @Deprecated("Deprecated in Java")
                            override fun onLoadingChanged(isLoading: Boolean) {}
                            override fun onIsPlayingChanged(isPlaying: Boolean) {}

                            @Deprecated("Deprecated in Java")
                            override fun onPlayerStateChanged(
                                playWhenReady: Boolean, playbackState: Int
                            ) {
                            }

                            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                            }

                            override fun onPlayerError(error: PlaybackException) {}
                            override fun onPlayerErrorChanged(error: PlaybackException?) {}
                            override fun onPlayWhenReadyChanged(
                                playWhenReady: Boolean, reason: Int
                            ) {
                            }

                            @Deprecated("Deprecated in Java")
                            override fun onPositionDiscontinuity(reason: Int) {
                            }

                            override fun onPositionDiscontinuity(
                                oldPosition: Player.PositionInfo,
                                newPosition: Player.PositionInfo,
                                reason: Int
                            ) {
                            }

                            override fun onRepeatModeChanged(repeatMode: Int) {}
                            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
                            override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
                            override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}
                            override fun onMaxSeekToPreviousPositionChanged(
                                maxSeekToPreviousPositionMs: Long
                            ) {
                            }

                            override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

                            @Deprecated("Deprecated in Java")
                            fun onSeekProcessed() {}
                            override fun onAudioSessionIdChanged(audioSessionId: Int) {}
                            override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}
                            override fun onVolumeChanged(volume: Float) {}
                            override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
                            override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
                            override fun onVideoSizeChanged(videoSize: VideoSize) {}
                            override fun onSurfaceSizeChanged(width: Int, height: Int) {}
                            override fun onRenderedFirstFrame() {}
                            override fun onMetadata(metadata: Metadata) {}
                            override fun onCues(cueGroup: CueGroup) {}

                            @Deprecated("Deprecated in Java")
                            override fun onCues(cues: MutableList<Cue>) {
                            }

                            override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
                        }
                        // Only the latest pair is kept. A second attach before resetState
                        // overwrites these fields, and resetState then removes only the newer
                        // listener.
                        item.addListener(listener)
                        attachedPlayer = item
                        attachedListener = listener
                    } catch (ex: Exception) {
                        ex.logError()
                    }
                }
            }
        }
    }

    /**
     * Calls the inherited cancelExtraction first, then removes the stored listener from the player
     * it was added to and clears both references.
     */
    override fun resetState() {
        cancelExtraction()
        attachedListener?.let { attachedPlayer?.removeListener(it) }
        attachedListener = null
        attachedPlayer = null
    }

    /**
     * Only a volume of exactly 0f counts as Muted. For example, 0.0 gives Muted, while 0.01 or 1.0
     * give UnMuted.
     */
    private fun getVolumeState(playerItem: ExoPlayer): MuteState {
        val volume = playerItem.volume
        return if (volume == 0f) {
            MuteState.Muted
        } else {
            playerItem.volume
            MuteState.UnMuted
        }
    }

    /**
     * The position comes from the player's currentPosition at the moment of the report, in
     * milliseconds.
     */
    private fun notifyVolume(playerItem: ExoPlayer, volumeCallback: VolumeCallback) {
        sendVolume(volumeCallback, getVolumeState(playerItem), playerItem.currentPosition)
    }

    private fun sendVolume(
        callback: VolumeCallback,
        volumeState: MuteState,
        playerTime: Long
    ) {
        callback.onVolumeResult(
            VolumeResult(
                volumeState,
                playerTime,
                null
            )
        )
    }

}
