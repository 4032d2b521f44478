package app.chat.audio

import android.view.View
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailActivity
import com.ironsource.rs
import m.o_2
import wh.b_2

class AudioDetailClickListener(
    private val activity: AudioMessageDetailActivity,
    private val action: Int,
) : View.OnClickListener {
    /**
     * One listener class serves several views, and the action fixed at construction picks the
     * branch on every click.
     */
    override fun onClick(v: View?) {
        val host = activity
        // 0 closes the screen, 1 toggles playback, anything else opens the file menu
        when (action) {
            0 -> {
                host.finish()
            }

            1 -> {
                val isPlaying = host.player.A()
                // This passes the negation of the current A() value, so each click flips it.
                host.player.Q(!isPlaying)
            }

            else -> {
                val menuButton = host.binding.floatingButton
                val popup = b_2(host, menuButton, null)
                popup.m().inflate(R.menu.chat_file_detail_menu, popup.c as o_2)
                popup.f = rs(host, 12)
                popup.E()
            }
        }
    }
}
