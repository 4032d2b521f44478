/*
 * Metadata for any file: name, size, MIME type and modification time.
 */
package app.media.metadata

data class GenericFileMetadata(
    val name: String,
    val fileSize: Long,
    val mimeType: String,
    val lastModifiedDateMillis: Long
): FileMetadata()
