/*
 * Applies a value from the audio detail screen to its activity, either as the player's media
 * source or as the action-bar title, chosen by the action code fixed at construction.
 */
package app.chat.audio

import android.net.Uri
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailActivity
import com.google.android.exoplayer2.MediaItem

class AudioDetailCallback(
    private val activity: AudioMessageDetailActivity,
    private val action: Int,
) : Function1<Any?, Unit> {
    override fun invoke(v: Any?) {
        // 0 loads the audio uri into the player, otherwise the value is the title
        if (action == 0) {
            // The value must match the action, a Uri for 0 and a String otherwise; any other type
            // makes the cast throw.
            val uri = v as Uri
            val player = activity.player
            player.setMediaItem(MediaItem.Builder().setUri(uri).build())
            player.prepare()
            // The player is prepared but left paused, so nothing plays until the user toggles
            // playback.
            player.playWhenReady = false
        } else {
            val title = v as String
            if (!title.isBlank()) {
                activity.supportActionBar?.title = title
            }
        }
    }
}
