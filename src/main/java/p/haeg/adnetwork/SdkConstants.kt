package p.haeg.adnetwork

/** Values the adapters share. */
object SdkConstants {
    /** The display activity class names of a format shown in the app's own views (banners): none. */
    @JvmField
    val DEFAULT: List<String> = emptyList()
}
