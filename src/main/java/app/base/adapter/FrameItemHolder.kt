/*
 * Holds the grid-cell binding that MultiViewAdapter builds and fills for view type 1.
 */
package app.base.adapter

import app.ui.binding.FrameItemBinding
import androidx.viewbinding.ViewBinding

class FrameItemHolder(adapter: MultiViewAdapter, binding: FrameItemBinding): BaseItemHolder(adapter, binding.rootView) {
    val binding: ViewBinding = binding
}
