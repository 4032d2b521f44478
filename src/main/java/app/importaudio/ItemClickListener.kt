package app.importaudio

import app.domain.model.AudioInfo

/** Told when an audio row is tapped, with whether it is now selected. */
fun interface ItemClickListener {
    fun onItemClick(item: AudioInfo, isSelected: Boolean)
}
