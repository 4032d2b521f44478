package app.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

/**
 * BindingAdapter<T, VB> — binding-based RecyclerView list adapter.
 *
 * Subclass this and provide:
 *   - [inflateBinding] — inflate the item's binding
 *   - [bindItem]       — wire data to the view
 */
abstract class BindingAdapter<T, VB : ViewBinding>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, ItemViewHolder<VB>>(diffCallback) {

    /**
     * Exposed as a plain field for callers that read it directly; the adapter itself never reads
     * it.
     */
    @JvmField
    var listener: Function2<Int, Any, Unit>? = null

    /** Inflate the binding for this item. */
    abstract fun inflateBinding(parent: ViewGroup): VB

    /** Bind data to the already-inflated view. */
    abstract fun bindItem(binding: VB, item: T)

    final override fun getItemCount(): Int = currentList.size

    /**
     * viewType is ignored, so each adapter instance inflates one layout for every row.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<VB> {
        val binding = inflateBinding(parent)
        return ItemViewHolder(this, binding)
    }

    final override fun onBindViewHolder(holder: ItemViewHolder<VB>, position: Int) {
        // Throws if the list holds a null at this position.
        bindItem(holder.binding, getItem(position)!!)
    }
}
