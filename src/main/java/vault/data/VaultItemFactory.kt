/*
 * Builds a VaultItem subtype from a file row. Kinds 0, 1, 2 and 4 always build one fixed type.
 * Kind 3 picks the type from the row's media type. Apart from kind 3, mediaType is ignored, and no
 * kind uses folderId.
 */
package vault.data

import app.converter.MediaType
import com.garlano.calculatorvault.domain.vault.VaultItem
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo

/** Builds vault items from file rows; kind 3 picks the item type from the media type. */
class VaultItemFactory(private val kind: Int) :
    (Long, Long?, String, MediaType, Long, String, String, Boolean) -> VaultItem {
    companion object {
        val audioFactory = VaultItemFactory(0)
        val documentFactory = VaultItemFactory(1)
        val imageFactory = VaultItemFactory(2)
        /**
         * Kind 4 has no branch of its own and reaches the else branch, which builds VaultVideo.
         * Any other unlisted kind does the same.
         */
        val videoFactory = VaultItemFactory(4)
        val anyFactory = VaultItemFactory(3)
    }

    override fun invoke(id: Long, folderId: Long?, path: String, mediaType: MediaType, size: Long, displayName: String, mimeType: String, encrypted: Boolean): VaultItem =
        when (kind) {
            0 -> VaultAudio(id, path, size, displayName, mimeType, encrypted)
            1 -> VaultDocument(id, path, size, displayName, mimeType, encrypted)
            2 -> VaultImage(id, path, size, displayName, mimeType, encrypted)
            // This when must cover every MediaType constant, so adding a constant requires a
            // branch here. OTHER maps to VaultDocument, matching the fixed document kind 1.
            3 -> when (mediaType) {
                MediaType.AUDIO -> VaultAudio(id, path, size, displayName, mimeType, encrypted)
                MediaType.VIDEO -> VaultVideo(id, path, size, displayName, mimeType, encrypted)
                MediaType.IMAGE -> VaultImage(id, path, size, displayName, mimeType, encrypted)
                MediaType.OTHER -> VaultDocument(id, path, size, displayName, mimeType, encrypted)
            }
            else -> VaultVideo(id, path, size, displayName, mimeType, encrypted)
        }
}
