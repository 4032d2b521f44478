/*
 * Tells the list diff whether an old and a new entry are the same item, using the type given to
 * ItemDiffCallback to pick the kind and key: ids for most vault kinds, noteId for notes, info for
 * document infos. Each branch casts both sides, so an entry of another kind throws
 * ClassCastException. Type 6 also needs equal runtime classes, so two vault kinds sharing an id
 * stay different.
 */
package app.vault.item

import app.base.adapter.ItemDiffCallback
import com.garlano.calculatorvault.domain.vault.VaultItem
import app.vault3.VaultNote
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultFolder
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import com.garlano.calculatorvault.domain.vault.contact.VaultContactPerson
import ui.document.UIDocumentInfo

// type selects the item kind being compared; any type above 8 compares videos
class VaultItemDiffCallback(
    type: Int
) : ItemDiffCallback(type) {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        when (type) {
            0 -> {
                when {
                    (oldItem !is ExistingFolder || newItem !is ExistingFolder) && (oldItem !is CreateFolderItem || newItem !is CreateFolderItem) -> false
                    oldItem is CreateFolderItem && newItem is CreateFolderItem -> true
                    else -> (oldItem as ExistingFolder).folder.id == (newItem as ExistingFolder).folder.id
                }
            }
            1 -> (oldItem as VaultAudio).id == (newItem as VaultAudio).id
            2 -> (oldItem as VaultContactPerson).id == (newItem as VaultContactPerson).id
            3 -> (oldItem as VaultDocument).id == (newItem as VaultDocument).id
            4 -> (oldItem as UIDocumentInfo).info == (newItem as UIDocumentInfo).info
            5 -> (oldItem as VaultFolder).id == (newItem as VaultFolder).id
            6 -> (oldItem as VaultItem).id == (newItem as VaultItem).id
                    && oldItem.javaClass == newItem.javaClass
            7 -> (oldItem as VaultNote).noteId == (newItem as VaultNote).noteId
            8 -> (oldItem as VaultImage).id == (newItem as VaultImage).id
            else -> (oldItem as VaultVideo).id == (newItem as VaultVideo).id
    }
}
