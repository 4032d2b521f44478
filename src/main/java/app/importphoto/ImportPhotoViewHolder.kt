package app.importphoto

import androidx.recyclerview.widget.RecyclerView
import calculator.vault.hide.app.lock.photos.free.databinding.ItemImportPhotoBinding

/** One image tile of the import grid; a tap toggles its selection. */
class ImportPhotoViewHolder(
    val adapter: ImportPhotoAdapter,
    val binding: ItemImportPhotoBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                adapter.presenter?.onItemClick(adapter.currentList[position].id, position)
            }
        }
    }
}
