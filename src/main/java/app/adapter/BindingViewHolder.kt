/*
 * Holds one row's view binding and attaches the adapter's current click listener to the row's root
 * view.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(
    adapter: BindingAdapter,
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(adapter.clickListener)
        binding.root.setOnLongClickListener(null)
    }
}
