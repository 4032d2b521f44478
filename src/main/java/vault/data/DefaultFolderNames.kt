/*
 * Holds the display names for the image, audio, video and document folders.
 */
package vault.data

data class DefaultFolderNames(
    val images: String,
    val audios: String,
    val videos: String,
    val documents: String
)
