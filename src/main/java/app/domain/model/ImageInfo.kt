package app.domain.model

/** A data class representing basic information about an image file found on the device. */
data class ImageInfo(
    /** The unique ID of the image file as provided by the MediaStore. */
    val id: Long,
    /** The user-friendly name of the image file. */
    val displayName: String,
    /** The size of the image file in bytes. */
    val byteSize: Long,
    /** The width of the image in pixels. */
    val width: Int,
    /** The height of the image in pixels. */
    val height: Int,
    /** The date the image file was added to the MediaStore, preferably in UTC epoch of milliseconds. */
    val dateAdded: Long, // Epoch millis
    /** The date the image file was last modified, preferably in UTC epoch of milliseconds. */
    val dateModified: Long, // Epoch millis
    /** The full, absolute path to the image file, when available and accessible. */
    val absoluteFilePath: String,
    /** Scoped storage (content provider) path to the image, for accessing it in a more restricted environment. */
    val contentProviderPath: String
)
