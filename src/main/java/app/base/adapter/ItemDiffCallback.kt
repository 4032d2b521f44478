/*
 * Compares contents with equals whatever the type value, and leaves areItemsTheSame to subclasses.
 */
package app.base.adapter

import androidx.recyclerview.widget.DiffUtil

abstract class ItemDiffCallback(type: Int): DiffUtil.ItemCallback<Any>() {
    val type = type
    final override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when(type) {
            0 -> oldItem == newItem
            else -> oldItem == newItem
        }
    }
}
