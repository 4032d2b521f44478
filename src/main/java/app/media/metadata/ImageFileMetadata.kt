/*
 * Image metadata: name, size, MIME type, width, height and modification time.
 */
package app.media.metadata

data class ImageFileMetadata(
    val name: String,
    val fileSize: Long,
    val mimeType: String,
    val width: Int,
    val height: Int,
    val lastModifiedDateMillis: Long
): FileMetadata()
