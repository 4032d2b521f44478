package app.base.adapter

import app.ui.binding.VaultFileItemBinding
import o2.a_2

class RelativeItemHolder(adapter: MultiViewAdapter, binding: VaultFileItemBinding): BaseItemHolder(adapter, binding.rootView) {
    val binding: a_2 = binding
}
