package app.media.metadata

/** What a file in the vault is, as read from its bytes: image, video, audio or any other file. */
sealed class FileMetadata
