// Pangle's creative image modes: which of them are video creatives.
package p.haeg.adnetwork

object ImageModeChecker {
    /** Pangle's video image modes: landscape video (5) and portrait video (15). */
    private val VIDEO_MODES = setOf(5, 15)

    @JvmStatic
    fun isVideo(imageMode: Int): Boolean = imageMode in VIDEO_MODES
}
