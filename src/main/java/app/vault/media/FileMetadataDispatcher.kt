/*
 * Routes one incoming file to the handler that matches the metadata type MetadataParser returns
 * for its path and display name. Every handler receives the same path, display name and folder id.
 * Only the generic branch also passes the MIME type, which the document handler uses to pick its
 * analytics event.
 */
package app.vault.media

import app.media.metadata.AudioFileMetadata
import app.media.metadata.GenericFileMetadata
import app.media.metadata.ImageFileMetadata
import app.media.metadata.MetadataParser
import app.media.metadata.VideoFileMetadata

class FileMetadataDispatcher(
    val metadataParser: MetadataParser,
    val documentHandler: DocumentFileHandler,
    val imageHandler: ImageFileHandler,
    val audioHandler: AudioFileHandler,
    val videoHandler: VideoRemover,
) {
    suspend fun dispatch(
        originalFilePath: String,
        displayName: String,
        folderId: Long,
    ) {
        // When the metadata is none of the four checked types, the when matches nothing and the
        // file is left where it is.
        when (val metadata = metadataParser.getMetadata(originalFilePath, displayName)) {
            is ImageFileMetadata -> {
                imageHandler.handleImage(originalFilePath, displayName, folderId)
            }

            is VideoFileMetadata -> {
                videoHandler.deleteVideo(originalFilePath, displayName, folderId)
            }

            is AudioFileMetadata -> {
                audioHandler.handleAudio(originalFilePath, displayName, folderId)
            }

            is GenericFileMetadata -> {
                documentHandler.handleDocument(
                    originalFilePath = originalFilePath,
                    displayName = displayName,
                    mimeType = metadata.mimeType,
                    folderId = folderId,
                )
            }
        }
    }
}
