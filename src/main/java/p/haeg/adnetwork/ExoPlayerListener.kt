/*
 * Waits for one ExoPlayer to reach the ready state and then asks ExoPlayerVolumeTracker to report
 * that player's volume to the callback given at construction. ExoPlayerVolumeTracker.attachPlayer
 * creates and registers these listeners only for players that are not yet ready, and keeps them so
 * release can remove them. The listener keeps no state of its own.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.Player.Commands
import com.google.android.exoplayer2.Player.Events
import com.google.android.exoplayer2.Player.Listener
import com.google.android.exoplayer2.Player.PositionInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters

/**
 * Only onPlaybackStateChanged does anything. Every other callback is left empty so that Listener is
 * implemented in full.
 */
internal class ExoPlayerListener(
    private val tracker: ExoPlayerVolumeTracker,
    private val player: ExoPlayer,
    private val callback: VolumeCallback
) : Listener {

    /**
     * Every move into the ready state triggers another report, so a player that becomes ready again, for
     * example after buffering, reports again; nothing here limits it to one.
     */
    override fun onPlaybackStateChanged(state: Int) {
        // Only STATE_READY matters. Idle, buffering and ended states produce no report.
        if (state == Player.STATE_READY) {
            // Reports for the player given at construction, not for any player named in an event.
            tracker.reportVolume(player, callback)
        }
    }

    override fun onAvailableCommandsChanged(availableCommands: Commands) {}
    override fun onCues(cueGroup: com.google.android.exoplayer2.text.CueGroup) {}
    /**
     * This and the other functions without override implement no member of Listener, so they run only
     * when called directly.
     */
    override fun onAudioAttributesChanged(audioAttributes: com.google.android.exoplayer2.audio.AudioAttributes) {}
    override fun onAudioSessionIdChanged(audioSessionId: Int) {}
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
    /**
     * Device volume changes are ignored. A mute or unmute after the ready report does not produce
     * a new result.
     */
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<com.google.android.exoplayer2.text.Cue>) {}
    /**
     * The player parameter shadows the constructor's player only inside this empty body.
     */
    override fun onEvents(player: Player, events: Events) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {}
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
    override fun onMetadata(metadata: Metadata) {}
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
    /**
     * Errors are ignored. A player that fails before becoming ready never reports, and this
     * listener stays attached until the tracker's release removes it.
     */
    override fun onPlayerError(error: PlaybackException) {}
    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onPositionDiscontinuity(
        oldPosition: PositionInfo,
        newPosition: PositionInfo,
        reason: Int
    ) {
    }

    override fun onRenderedFirstFrame() {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}
    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

    @Deprecated("Deprecated in Java")
    fun onSeekProcessed() {}
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}
    override fun onSurfaceSizeChanged(width: Int, height: Int) {}
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
    override fun onTrackSelectionParametersChanged(parameters: com.google.android.exoplayer2.trackselection.TrackSelectionParameters) {}
    override fun onTracksChanged(tracks: Tracks) {}
    override fun onVideoSizeChanged(videoSize: com.google.android.exoplayer2.video.VideoSize) {}
    /**
     * Player volume changes are ignored too. Reports come only from state changes into ready, or
     * from attachPlayer when the player is already ready.
     */
    override fun onVolumeChanged(volume: Float) {}
}
