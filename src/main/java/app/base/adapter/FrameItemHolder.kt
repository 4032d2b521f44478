package app.base.adapter

import app.ui.binding.FrameItemBinding
import o2.a_2

class FrameItemHolder(adapter: MultiViewAdapter, binding: FrameItemBinding): BaseItemHolder(adapter, binding.rootView) {
    val binding: a_2 = binding
}
