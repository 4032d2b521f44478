/*
 * Gives the selection library Long keys, using the item id for the vault grid and noteId for
 * contacts, and maps those keys back to adapter positions.
 */
package app.ui.selection

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactsAdapter
import app.folder.ui.VaultGridAdapter
import app.vault3.VaultNote
import com.garlano.calculatorvault.domain.vault.VaultItem

class ListIdAdapter private constructor(
    val variant: Int,
    val adapter: RecyclerView.Adapter<*>
) : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {

    constructor(adapter: VaultGridAdapter) : this(0, adapter)

    constructor(adapter: ContactsAdapter) : this(1, adapter)

    override fun getKey(position: Int) = idAt(position)

    override fun getPosition(key: Long) = positionOfId(key)

    /**
     * Any variant other than 0 is read as the contacts list, and a null item gives a null key.
     */
    fun idAt(position: Int): Long? = when (variant) {
        0 -> ((adapter as VaultGridAdapter).currentList[position] as VaultItem?)?.id
        else -> ((adapter as ContactsAdapter).currentList[position] as VaultNote?)?.noteId
    }


    fun positionOfId(id: Long): Int = when (variant) {
        // indexOfFirst returns -1 when no item carries the id.
        0 -> (adapter as VaultGridAdapter).currentList.indexOfFirst { (it as VaultItem).id == id }
        else -> (adapter as ContactsAdapter).currentList.indexOfFirst { (it as VaultNote).noteId == id }
    }
}
