/*
 * Audio metadata: name, size, MIME type, duration and modification time.
 */
package app.media.metadata

data class AudioFileMetadata(
    val name: String,
    val fileSize: Long,
    val mimeType: String,
    val durationMillis: Long,
    val lastModifiedDateMillis: Long
): FileMetadata()
