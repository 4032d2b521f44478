/*
 * Video metadata: name, size, MIME type, width, height, duration in milliseconds and modification
 * time.
 */
package app.media.metadata

data class VideoFileMetadata(
    val name: String,
    val fileSize: Long,
    val mimeType: String,
    val width: Int,
    val height: Int,
    val durationMillis: Long,
    val lastModifiedDateMillis: Long
): FileMetadata()
