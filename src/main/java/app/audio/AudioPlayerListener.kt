/*
 * Relays ExoPlayer events either to the audio detail fragment (mode 0) or to the chat audio
 * message activity (any other mode). The host is kept as an untyped target and cast in each
 * callback. Each callback updates that host's controls and then calls its syncPlaybackState, so
 * the shown state follows the player. When playback ends, the player is paused and rewound to the
 * start of the current item so it is ready to replay.
 */
package app.audio


import androidx.core.content.ContextCompat
import android.widget.Button
import app.chat.audio.ChatAudioInfo
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailActivity
import audio.PlaybackSnapshot as AudioPlaybackState
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

internal class AudioPlayerListener(private val target: Any, private val mode: Int) : Player.Listener {

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        when (mode) {
            0 -> {
                val fragment = target as AudioDetailFragment
                fragment.syncPlaybackState()
                // Controls are enabled only while there is a current media item; a null item
                // disables them.
                fragment.setControlsEnabled(mediaItem != null)
            }
            else -> {
                val activity = target as AudioMessageDetailActivity
                activity.syncPlaybackState()
                activity.setControlsEnabled(mediaItem != null)
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The icon and label come from the new playWhenReady value: true shows the pause action
        // and false shows the play action.
        val icon = if (playWhenReady) R.drawable.pause_icon else R.drawable.play_icon
        val text = if (playWhenReady) "PAUSE" else "PLAY"
        when (mode) {
            0 -> {
                val fragment = target as AudioDetailFragment
                val binding = fragment.binding
                // binding is nullable; when it is null, the button update is skipped but
                // syncPlaybackState still runs.
                binding?.apply {
                    playPause.apply {
                        setText(text)
                        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(fragment.requireContext(), icon), null, null, null)
                    }
                }
                fragment.syncPlaybackState()
            }
            else -> {
                val activity = target as AudioMessageDetailActivity
                (activity.binding.secondaryButton as Button).setText(text)
                (activity.binding.secondaryButton as Button)
                    .setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, icon), null, null, null)
                activity.syncPlaybackState()
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (mode) {
            0 -> {
                // playWhenReady is cleared before the seek so the rewound item waits paused
                // instead of starting again.
                if (state == Player.STATE_ENDED) {
                    val fragment = target as AudioDetailFragment
                    fragment.player.playWhenReady = false
                    val player = fragment.player
                    // Seeks back to the start of the current item with an unset position.
                    player.seekTo(player.currentMediaItemIndex, C.TIME_UNSET)
                }
                (target as AudioDetailFragment).syncPlaybackState()
            }
            else -> {
                if (state == Player.STATE_ENDED) {
                    val activity = target as AudioMessageDetailActivity
                    activity.player.playWhenReady = false
                    val player = activity.player
                    // Seeks back to the start of the current item with an unset position.
                    player.seekTo(player.currentMediaItemIndex, C.TIME_UNSET)
                }
                (target as AudioMessageDetailActivity).syncPlaybackState()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        when (mode) {
            // An error only refreshes the shown state; nothing is retried here.
            0 -> (target as AudioDetailFragment).syncPlaybackState()
            else -> (target as AudioMessageDetailActivity).syncPlaybackState()
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Only discontinuities with reason 1 are handled; every other reason returns at once.
        if (reason != 1) return
        when (mode) {
            0 -> {
                val fragment = target as AudioDetailFragment
                // The stored snapshot is replaced by a copy with its flag cleared; a null snapshot
                // stays null.
                fragment.playbackState = fragment.playbackState?.let { AudioPlaybackState.withFlag(it, false) }
                fragment.syncPlaybackState()
            }
            else -> {
                val activity = target as AudioMessageDetailActivity
                activity.playbackState = activity.playbackState?.let { ChatAudioInfo.withFlag(it, false) }
                activity.syncPlaybackState()
            }
        }
    }
}
