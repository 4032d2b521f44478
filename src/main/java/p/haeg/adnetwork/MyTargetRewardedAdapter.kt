/*
 * Mutes the MediaPlayer behind a myTarget rewarded ad and reports its duration through a
 * VolumeCallback. The player is looked up asynchronously. If it is already playing, it is reported
 * right away; otherwise an info listener waits for video rendering to start and routes that event
 * to PlayerPreparedCallback. When no MediaPlayer is found, the ExoPlayer-based base watcher takes
 * over.
 */
package p.haeg.adnetwork

import android.media.MediaPlayer

internal class MyTargetRewardedAdapter(
    delegate: PlayerConfig?,
    playerParams: PlayerParams,
) : ExoPlayerWatcher(delegate, playerParams, ReflectionId.MYTARGET_REWARDED_JSON_EXOPLAYER) {

    override fun release() {
        cancelExtraction()
    }

    override fun attachPlayer(ad: Any?, callback: VolumeCallback) {
        // Nothing is extracted while the player feature is disabled or the ad is null.
        if (!PlayerFeatureFlags.isEnabled()) return
        ad ?: return
        extractAsync(MediaPlayer::class.java, ad) { mediaPlayer ->
            if (mediaPlayer != null) {
                // A player that is already playing has passed render start, so mute and report now
                // instead of waiting for the event.
                if (mediaPlayer.isPlaying) {
                    muteAndReward(mediaPlayer, callback, mediaPlayer.duration)
                } else {
                    // Mute and report once the video starts rendering
                    mediaPlayer.setOnInfoListener(PlayerInfoListener(this, callback, mediaPlayer, 0))
                }
                // The player is muted immediately in both branches, so it is silent before
                // rendering starts too; in the playing branch this repeats the mute.
                muteVolume(mediaPlayer)

            } else {
                // No MediaPlayer was found, so control falls back to the base watcher's ExoPlayer
                // extraction on the same ad.
                super.attachPlayer(ad, callback)
            }
        }
    }

    /** PlayerInfoListener's kind 0: the player's info events, until the video starts rendering. */
    object PlayerPreparedCallback {
        @JvmStatic
        fun handleInfo(adapter: MyTargetRewardedAdapter, callback: VolumeCallback, mediaPlayer: MediaPlayer, infoPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
            // Only the render-start event acts; all other info events are ignored.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                adapter.muteAndReward(infoPlayer, callback, infoPlayer.duration)
                // The listener is cleared on the player it was set on, so the reward is reported
                // once.
                mediaPlayer.setOnInfoListener(null)
            }
            // This always returns false, reporting the event as not handled.
            return false
        }
    }

    private fun muteAndReward(
        mediaPlayer: MediaPlayer,
        callback: VolumeCallback,
        duration: Int
    ) {
        muteVolume(mediaPlayer)
        sendRewardResult(callback, duration)
    }

    private fun muteVolume(mediaPlayer: MediaPlayer?) {
        try {
            mediaPlayer?.setVolume(0f, 0f)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * The mute state is reported as Unknown, and MediaPlayer's duration in milliseconds is widened
     * to Long; getDuration may also be -1 when no duration is available.
     */
    private fun sendRewardResult(callback: VolumeCallback, duration: Int) {
        callback.onVolumeResult(
            VolumeResult(
                MuteState.Unknown,
                duration.toLong(),
                null
            )
        )
    }
}
