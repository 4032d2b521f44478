/*
 * Shows audio items in a RecyclerView list with a selection highlight. The adapter owns
 * selectedItems, a lateinit set that code outside this adapter must assign before the first list
 * is submitted or bound. Each bind reads that set to pick the selected or plain background and the
 * placeholder's visibility. Submitting a new list empties the selection. A view holder is created
 * only after the three required child views are confirmed present.
 */
package app.importaudio

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.domain.model.AudioInfo
import calculator.vault.hide.app.lock.photos.free.databinding.ItemImportAudioBinding
import calculator.vault.hide.app.lock.photos.free.R
import views.ViewFinder.findChildViewById
import ui.layoutInflater

class ImportAudioAdapter(diffCallback: DiffUtil.ItemCallback<Any>) : ListAdapter<Any, ImportAudioViewHolder>(diffCallback) {

    lateinit var selectedItems: LinkedHashSet<AudioInfo>

    var itemClickListener: ItemClickListener? = null

    override fun submitList(list: List<Any>?) {
        super.submitList(list)
        // Selection does not carry over between lists, so every submitted list starts with nothing
        // selected.
        selectedItems.clear()
    }

    override fun onBindViewHolder(holder: ImportAudioViewHolder, position: Int) {
        // The cast assumes this adapter only receives AudioInfo items; any other type throws
        // ClassCastException.
        val item = getItem(position) as AudioInfo

        val binding = holder.binding
        binding.name.text = item.displayName

        val isSelected = holder.adapter.selectedItems.contains(item)

        binding.selectedPlaceholder.visibility = if (isSelected) View.VISIBLE else View.GONE
        if (isSelected) {
            binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.folder_file_hide_selected_bg)
        } else {
            binding.root.background = ContextCompat.getDrawable(binding.root.context, R.drawable.folder_file_item_bg)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImportAudioViewHolder {
        val view = parent.layoutInflater()
            .inflate(
                R.layout.item_import_audio,
                parent,
                false
            )

        // missingId always holds the ID of the view being checked, so the exception names the
        // first one not found; for example, icon found but name absent leaves R.id.name.
        var missingId = R.id.icon
        val icon = findChildViewById(R.id.icon, view) as ImageView?
        if (icon != null) {
            missingId = R.id.name
            val name = findChildViewById(R.id.name, view) as TextView?
            if (name != null) {
                missingId = R.id.selected_placeholder
                val selectedPlaceholder = findChildViewById(R.id.selected_placeholder, view) as ImageView?
                if (selectedPlaceholder != null) {
                    val binding = ItemImportAudioBinding.bind(view)
                    return ImportAudioViewHolder(this, binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
