package app.chat.audio

/** The audio message player's state, the same snapshot the vault's audio player keeps. */
typealias ChatAudioInfo = audio.PlaybackSnapshot
