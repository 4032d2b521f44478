package app.base.adapter

import androidx.recyclerview.widget.w_2

abstract class ItemDiffCallback(type: Int): w_2<Any>() {
    val type = type
    final override fun a(oldItem: Any, newItem: Any): Boolean {
        return when(type) {
            0 -> oldItem == newItem
            else -> oldItem == newItem
        }
    }
}
