package app.audio

import android.widget.Button
import app.chat.audio.ChatAudioInfo
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listaudios.detail.AudioDetailFragment
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailActivity
import app.callback.c2_2
import app.callback.d2_2
import app.callback.f1_2
import app.callback.w1_2

internal class AudioPlayerListener(private val target: Any, private val mode: Int) : c2_2 {

    override fun onMediaItemTransition(mediaItem: f1_2?, reason: Int) {
        // Mode 0 expects an AudioDetailFragment target and any other mode an
        // AudioMessageDetailActivity; a mismatched target throws on the cast.
        when (mode) {
            0 -> {
                val fragment = target as AudioDetailFragment
                AudioDetailFragment.syncPlaybackState(fragment)
                // Controls stay disabled while there is no current media item.
                fragment.setControlsEnabled(mediaItem != null)
            }
            else -> {
                val activity = target as AudioMessageDetailActivity
                AudioMessageDetailActivity.syncPlaybackState(activity)
                activity.setControlsEnabled(mediaItem != null)
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The button shows the action a tap will take: pause while set to play, play otherwise.
        val icon = if (playWhenReady) R.drawable.pause_icon else R.drawable.play_icon
        val text = if (playWhenReady) "PAUSE" else "PLAY"
        when (mode) {
            0 -> {
                val fragment = target as AudioDetailFragment
                val binding = fragment.binding
                // Without a binding the button update is skipped, but the state is still synced.
                binding?.apply {
                    (dividerView as Button).apply {
                        setText(text)
                        setCompoundDrawablesWithIntrinsicBounds(g0.k_2.getDrawable(fragment.requireContext(), icon), null, null, null)
                    }
                }
                AudioDetailFragment.syncPlaybackState(fragment)
            }
            else -> {
                val activity = target as AudioMessageDetailActivity
                (activity.binding.secondaryButton as Button).setText(text)
                (activity.binding.secondaryButton as Button)
                    .setCompoundDrawablesWithIntrinsicBounds(g0.k_2.getDrawable(activity, icon), null, null, null)
                AudioMessageDetailActivity.syncPlaybackState(activity)
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (mode) {
            0 -> {
                if (state == 4) {
                    val fragment = target as AudioDetailFragment
                    fragment.player.Q(false)
                    val player = fragment.player
                    // Seeks back to the start of the current item with an unset position.
                    player.f(player.t(), -9223372036854775807L, false)
                }
                // Sync runs for every state, after the reset done for state 4.
                AudioDetailFragment.syncPlaybackState(target as AudioDetailFragment)
            }
            else -> {
                if (state == 4) {
                    val activity = target as AudioMessageDetailActivity
                    activity.player.Q(false)
                    val player = activity.player
                    // Seeks back to the start of the current item with an unset position.
                    player.f(player.t(), -9223372036854775807L, false)
                }
                AudioMessageDetailActivity.syncPlaybackState(target as AudioMessageDetailActivity)
            }
        }
    }

    /**
     * Errors only resync the shown state; the player is left as it is.
     */
    override fun onPlayerError(error: w1_2) {
        when (mode) {
            0 -> AudioDetailFragment.syncPlaybackState(target as AudioDetailFragment)
            else -> AudioMessageDetailActivity.syncPlaybackState(target as AudioMessageDetailActivity)
        }
    }

    override fun onPositionDiscontinuity(oldPosition: d2_2, newPosition: d2_2, reason: Int) {
        // Only reason 1 clears the flag; other discontinuities are ignored.
        if (reason != 1) return
        when (mode) {
            0 -> {
                val fragment = target as AudioDetailFragment
                // A null playback state stays null.
                fragment.playbackState = fragment.playbackState?.let { AudioPlaybackState.withFlag(it, false) }
                AudioDetailFragment.syncPlaybackState(fragment)
            }
            else -> {
                val activity = target as AudioMessageDetailActivity
                activity.playbackState = activity.playbackState?.let { ChatAudioInfo.withFlag(it, false) }
                AudioMessageDetailActivity.syncPlaybackState(activity)
            }
        }
    }
}
