package app.ui.selection

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactsAdapter
import app.folder.ui.VaultGridAdapter

/**
 * SCOPE_MAPPED lets selection map keys for every position in the list, not only the views on
 * screen.
 */
class ListIdAdapter private constructor(
    val variant: Int,
    val adapter: RecyclerView.Adapter<*>
) : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {

    constructor(adapter: VaultGridAdapter) : this(0, adapter)

    constructor(adapter: ContactsAdapter) : this(1, adapter)

    override fun getKey(position: Int) = idAt(position)

    override fun getPosition(key: Long) = positionOfId(key)

    /**
     * The cast relies on variant matching the adapter type. A null list entry gives a null key,
     * and an out-of-range position throws.
     */
    fun idAt(position: Int): Long? = when (variant) {
        0 -> (adapter as VaultGridAdapter).differ.currentList[position]?.id
        else -> (adapter as ContactsAdapter).differ.currentList[position]?.noteId
    }


    /**
     * Returns -1 when no entry has this id.
     */
    fun positionOfId(id: Long): Int = when (variant) {
        0 -> (adapter as VaultGridAdapter).differ.currentList.indexOfFirst { it.id == id }
        else -> (adapter as ContactsAdapter).differ.currentList.indexOfFirst { it.noteId == id }
    }
}
