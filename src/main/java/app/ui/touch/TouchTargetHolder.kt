package app.ui.touch

import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

/** The row under a touch: its adapter position and its stable item id as the selection key. */
class TouchTargetHolder(private val holder: RecyclerView.ViewHolder) : ItemDetailsLookup.ItemDetails<Long>() {
    override fun getPosition(): Int = holder.bindingAdapterPosition
    override fun getSelectionKey(): Long = holder.itemId
}
