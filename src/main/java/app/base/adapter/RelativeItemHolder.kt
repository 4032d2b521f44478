/*
 * Holds the VaultFileItemBinding row that MultiViewAdapter creates and fills for view type 0.
 */
package app.base.adapter

import app.ui.binding.VaultFileItemBinding
import androidx.viewbinding.ViewBinding

class RelativeItemHolder(adapter: MultiViewAdapter, binding: VaultFileItemBinding): BaseItemHolder(adapter, binding.rootView) {
    val binding: ViewBinding = binding
}
