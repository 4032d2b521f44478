package app.chat.audio

import android.net.Uri
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailActivity
import app.callback.t0_2

class AudioDetailCallback(
    private val activity: AudioMessageDetailActivity,
    private val action: Int,
) : Function1<Any?, Unit> {
    override fun invoke(v: Any?) {
        // 0 loads the audio uri into the player, otherwise the value is the title
        if (action == 0) {
            // Action 0 requires a Uri and any other action requires a String; a wrong type throws
            // ClassCastException.
            val uri = v as Uri
            val player = activity.player
            player.j(t0_2().also { it.d = uri }.a())
            player.I()
            player.Q(false)
        } else {
            val title = v as String
            // Blank or whitespace-only titles are ignored.
            if (!title.isBlank()) {
                activity.o()?.l1(title)
            }
        }
    }
}
