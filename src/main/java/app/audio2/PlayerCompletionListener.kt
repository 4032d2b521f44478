package app.audio2

import android.media.MediaPlayer

import com.inmobi.media.v9_2

// Type 0 frees the holder's player; any other type hands the completion to the InMobi player.
class PlayerCompletionListener(
    val target: Any,
    val type: Int,
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {
        when (type) {
            0 -> {
                val holder = target as MediaPlayerHolder
                // The player is reset and released, and the field is cleared so later callers find
                // no player instead of a released one.
                holder.mediaPlayer?.reset()
                holder.mediaPlayer?.release()
                holder.mediaPlayer = null
                holder.prepared = true
            }
            else -> {
                v9_2.a(target as v9_2, player)
            }
        }
    }
}
