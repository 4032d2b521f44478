/*
 * Binds each listed document or folder to a row showing a folder or file icon, its name and a
 * selection highlight. A row counts as selected when its item carries the selected flag or its
 * absolute path is in selectedIds. Submitting a new list empties selectedIds. Setting clickHandler
 * wraps it into the base adapter's listener, so row taps reach the handler as (position, item).
 */
package app.importdocument

import app.base.adapter.BindingAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import calculator.vault.hide.app.lock.photos.free.R
import calculator.vault.hide.app.lock.photos.free.databinding.ItemImportAudioBinding
import ui.document.UIDocumentInfo

class ImportDocumentAdapter(
    context: Context
) : BindingAdapter<UIDocumentInfo, ItemImportAudioBinding>(
    ImportDocumentDiffCallback
) {
    /**
     * Each icon is resolved on its first use and then reused for every later row.
     */
    private val folderIcon by lazy { ContextCompat.getDrawable(context, R.drawable.ic_folder) }
    private val fileIcon by lazy { ContextCompat.getDrawable(context, R.drawable.ic_file) }

    /**
     * Holds absolute file paths, not ids, because bindItem looks entries up by
     * info.absoluteFilePath; insertion order is kept.
     */
    val selectedIds = LinkedHashSet<String>()

    /** The row tap handler (position, item); BindingAdapter calls it through listener. */
    var clickHandler: ((Any?, Any?) -> Any?)? = null
        set(value) {
            field = value
            // Assigning null clears the base listener as well, so rows stop forwarding taps.
            listener = value?.let { handler ->
                object : Function2<Int, Any, Unit> {
                    override fun invoke(position: Int, item: Any) {
                        handler(position, item)
                    }
                }
            }
        }

    override fun submitList(list: List<UIDocumentInfo>?) {
        super.submitList(list)
        // Cleared after every submit, so paths marked for an earlier listing do not highlight rows
        // in the new one.
        selectedIds.clear()
    }

    override fun bindItem(binding: ItemImportAudioBinding, item: UIDocumentInfo) {
        val info = item.info
        // Either source is enough, e.g. isSelected false but the path present in selectedIds still
        // gives a highlighted row.
        val selected = item.isSelected || selectedIds.contains(info.absoluteFilePath)
        val icon = if (info.isDirectory) folderIcon else fileIcon
        binding.icon.setImageDrawable(icon)
        binding.name.text = info.name
        binding.selectedPlaceholder.isVisible = selected
        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        binding.root.background =
                if (selected)
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.folder_file_hide_selected_bg
                    )
                else
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.folder_file_item_bg
                    )
    }

    override fun inflateBinding(parent: ViewGroup): ItemImportAudioBinding {
        return ItemImportAudioBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }
}
