package p.haeg.adnetwork

import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.Player.Commands as a2_2
import com.google.android.exoplayer2.Player.Events as b2_2
import com.google.android.exoplayer2.Player.Listener as c2_2
import com.google.android.exoplayer2.Player.PositionInfo as d2_2
import com.google.android.exoplayer2.Player as e2_2
import com.google.android.exoplayer2.MediaItem as f1_2
import com.google.android.exoplayer2.MediaMetadata as h1_2
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Timeline as t2_2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Tracks as v2_2
import com.google.android.exoplayer2.PlaybackException as w1_2
import com.google.android.exoplayer2.PlaybackParameters as y1_2

/**
 * Only onPlaybackStateChanged does anything. Every other callback is left empty so that c2_2 is
 * implemented in full.
 */
internal class ExoPlayerListener(
    private val tracker: ExoPlayerVolumeTracker,
    private val player: ExoPlayer,
    private val callback: VolumeCallback
) : c2_2 {

    /**
     * Every move into state 3 triggers another report, so a player that becomes ready again, for
     * example after buffering, reports again; nothing here limits it to one.
     */
    override fun onPlaybackStateChanged(state: Int) {
        // 3 is the player's ready state
        if (state == 3) {
            tracker.reportVolume(player, callback)
        }
    }

    override fun onAvailableCommandsChanged(availableCommands: a2_2) {}
    override fun onCues(cueGroup: com.google.android.exoplayer2.text.CueGroup) {}
    /**
     * This and the other functions without override implement no member of c2_2, so they run only
     * when called directly.
     */
    override fun onAudioAttributesChanged(audioAttributes: com.google.android.exoplayer2.audio.AudioAttributes) {}
    override fun onAudioSessionIdChanged(audioSessionId: Int) {}
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    /**
     * Old and new forms of the cue, loading, player-state and discontinuity callbacks are both
     * present, and both stay empty.
     */
    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<com.google.android.exoplayer2.text.Cue>) {}
    override fun onEvents(player: e2_2, events: b2_2) {}
    override fun onIsLoadingChanged(isLoading: Boolean) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {}
    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}
    override fun onMediaItemTransition(mediaItem: f1_2?, reason: Int) {}
    override fun onMediaMetadataChanged(mediaMetadata: h1_2) {}
    override fun onMetadata(metadata: Metadata) {}
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}
    override fun onPlaybackParametersChanged(playbackParameters: y1_2) {}
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
    override fun onPlayerError(error: w1_2) {}
    override fun onPlayerErrorChanged(error: w1_2?) {}

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}
    override fun onPlaylistMetadataChanged(mediaMetadata: h1_2) {}

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {}
    override fun onPositionDiscontinuity(
        oldPosition: d2_2,
        newPosition: d2_2,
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
    override fun onTimelineChanged(timeline: t2_2, reason: Int) {}
    override fun onTrackSelectionParametersChanged(parameters: com.google.android.exoplayer2.trackselection.TrackSelectionParameters) {}
    override fun onTracksChanged(tracks: v2_2) {}
    override fun onVideoSizeChanged(videoSize: com.google.android.exoplayer2.video.VideoSize) {}
    override fun onVolumeChanged(volume: Float) {}
}
