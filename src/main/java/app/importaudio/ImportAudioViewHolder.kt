package app.importaudio

import androidx.recyclerview.widget.RecyclerView
import app.domain.model.AudioInfo
import calculator.vault.hide.app.lock.photos.free.databinding.ItemImportAudioBinding

/** One row of the import-audio list; a tap toggles the audio in the adapter's selection. */
class ImportAudioViewHolder(
    val adapter: ImportAudioAdapter,
    val binding: ItemImportAudioBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = adapter.currentList[position] as AudioInfo
                val selected = if (adapter.selectedItems.remove(item)) false else adapter.selectedItems.add(item)
                adapter.notifyItemChanged(position)
                adapter.itemClickListener?.onItemClick(item, selected)
            }
        }
    }
}
