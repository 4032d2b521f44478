/*
 * Wraps a view binding as a RecyclerView holder. On creation it makes row taps report the row's
 * position and item to the owning BindingAdapter's listener through ItemClickListener code 1.
 */
package app.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ItemViewHolder<VB : ViewBinding> constructor(
    adapter: BindingAdapter<*, VB>,
    binding: VB
) : RecyclerView.ViewHolder(binding.root) {
    val binding = binding
    companion object {
        const val itemViewType = 0
    }
    init {
        itemView.setOnClickListener(ItemClickListener(1, this, adapter))
    }
}
