/*
 * Handles clicks on the audio detail screen, with one listener instance per control whose action
 * code picks its role; it drives the activity's player and file menu directly.
 */
package app.chat.audio

import android.view.View
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailActivity
import app.chat.media.ChatFileMenu

class AudioDetailClickListener(
    private val activity: AudioMessageDetailActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val host = activity
        // 0 closes the screen, 1 toggles playback, anything else opens the file menu
        when (action) {
            0 -> {
                host.finish()
            }

            1 -> {
                // Flipping playWhenReady pauses or resumes without resetting the position, so
                // repeated clicks alternate between play and pause.
                val isPlaying = host.player.playWhenReady
                host.player.playWhenReady = !isPlaying
            }

            else -> {
                val menuButton = host.binding.floatingButton
                // The menu is anchored to the floating button and gets the view model's label and
                // reference as they are, unchecked.
                ChatFileMenu(host, host.downloadHelper, host.viewModel.label, host.viewModel.reference).show(menuButton)
            }
        }
    }
}
