/*
 * Finds the list item under a touch point for RecyclerView selection. Variant 0 means the vault
 * grid and 1 means contacts, and the variant is passed along with the view holder.
 */
package app.ui.selection

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactsAdapter
import app.folder.ui.VaultGridAdapter

class ItemTouchHandler private constructor(
    val variant: Int,
    val recyclerView: RecyclerView,
    val adapter: RecyclerView.Adapter<*>
) : ItemDetailsLookup<Long>() {

    constructor(recyclerView: RecyclerView, adapter: VaultGridAdapter) : this(0, recyclerView, adapter)

    constructor(recyclerView: RecyclerView, adapter: ContactsAdapter) : this(1, recyclerView, adapter)

    override fun getItemDetails(e: MotionEvent): ItemDetailsLookup.ItemDetails<Long>? {
        val view = recyclerView.findChildViewUnder(e.x, e.y)
        // When no child lies under the touch point, this returns null, and the selection library
        // treats the touch as outside any item.
        return view?.let {
            return ItemKeyProvider(recyclerView.getChildViewHolder(it), this, variant)
        }
    }
}
