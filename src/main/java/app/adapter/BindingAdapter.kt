/*
 * Base RecyclerView list adapter whose rows are view bindings. Subclasses supply inflateBinding
 * for each new holder and bindItem to fill it, while ListAdapter uses the DiffUtil callback to
 * work out which rows changed.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

abstract class BindingAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    ListAdapter<Any, BindingViewHolder>(diffCallback) {

    /**
     * Each holder reads this once, when it is created, so it must be set before any rows are laid
     * out.
     */
    var clickListener: View.OnClickListener? = null
    var onItemSelected: ((Any?) -> Unit)? = null

    final override fun getItemCount() = currentList.size

    final override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        bindItem(holder.binding, getItem(position)!!, position)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = inflateBinding(parent)
        return BindingViewHolder(this, binding)
    }

    abstract fun bindItem(binding: ViewBinding, item: Any?, position: Int?)
    abstract fun inflateBinding(parent: ViewGroup): ViewBinding
}
