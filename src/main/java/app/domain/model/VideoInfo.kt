package app.domain.model

/** A data class representing basic information about a video file found on the device. */
data class VideoInfo(
    /** The unique ID of the video file as provided by the MediaStore. */
    val id: Long,
    /** The user-friendly name of the video file, often the filename. */
    val displayName: String,
    /** The size of the video file in bytes. */
    val byteSize: Long,
    /** The width of the video in pixels. */
    val width: Int,
    /** The height of the video in pixels. */
    val height: Int,
    /** The duration of the video in milliseconds. */
    val durationMillis: Long,
    /** The date the video file was last modified, preferably in UTC epoch of milliseconds. */
    val dateModified: Long,  // Epoch millis
    /** The date the video file was added to the MediaStore, preferably in UTC epoch of milliseconds. */
    val dateAdded: Long, // Epoch millis
    /** The full, absolute path to the video file, when available and accessible. */
    val absoluteFilePath: String,
    /** Scoped storage (content provider) path to the video, for accessing it in a more restricted environment. */
    val contentProviderPath: String
)
