package importphoto

import com.garlano.calculatorvault.screens.main.listphotos.importphoto.ImportPhotoFragment

/** Toggles an image in the import selection when its tile is tapped. */
class ImportPhotoItemListener(val fragment: ImportPhotoFragment) {
    fun onItemClick(id: Long, position: Int) {
        val adapter = fragment.adapter ?: return
        if (!adapter.selectedIds.remove(id)) adapter.selectedIds.add(id)
        adapter.notifyItemChanged(position)
    }
}
