package audio

/** The player's state when it was last read; the progress UI extrapolates the position from it. */
data class PlaybackSnapshot(
    val snapshotTime: Long,
    val position: Long,
    val duration: Long,
    val bufferedPosition: Long,
    val wasPlaying: Boolean,
    val isPlaying: Boolean,
    val speed: Float,
) {
    companion object {
        /** The same snapshot with wasPlaying set to [flag]. */
        @JvmStatic
        fun withFlag(snapshot: PlaybackSnapshot, flag: Boolean): PlaybackSnapshot = snapshot.copy(wasPlaying = flag)
    }
}
