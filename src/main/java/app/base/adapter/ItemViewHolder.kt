package app.base.adapter

import androidx.recyclerview.widget.z1_2
import o2.a_2

class ItemViewHolder constructor(
    adapter: BindingAdapter,
    binding: a_2
) : z1_2(binding.a()) {
    val binding = binding
    companion object {
        const val itemViewType = 0
    }
    init {
        itemView.setOnClickListener(ItemClickListener(1, this, adapter))
    }
}
