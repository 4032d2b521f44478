package app.domain.model

/** A data class representing basic information about an audio file found on the device. */
data class AudioInfo(
    /** The unique ID of the audio file as provided by the MediaStore. */
    val id: Long,
    /** The user-friendly name of the audio file. */
    val displayName: String,
    /** The size of the audio file in bytes. */
    val byteSize: Long,
    /** The date the audio file was last modified, preferably in UTC epoch of milliseconds. */
    val dateModified: Long, // Epoch millis
    /** The full, absolute path to the audio file, when available and accessible. */
    val absoluteFilePath: String,
    /** Scoped storage (content provider) path to the file. */
    val contentProviderPath: String
)
