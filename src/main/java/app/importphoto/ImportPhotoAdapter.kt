/*
 * Lists the candidate images in a grid, loads their thumbnails with Picasso and marks the ones in
 * selectedIds. The selection set is shared with the click listener, which reads it to decide what
 * to import. Submitting a new list empties the selection and evicts the cached thumbnails for
 * those files.
 */
package app.importphoto

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import calculator.vault.hide.app.lock.photos.free.databinding.ItemImportPhotoBinding
import com.squareup.picasso.Picasso
import java.io.File
import android.view.LayoutInflater
import app.domain.model.ImageInfo
import importphoto.ImportPhotoItemListener

@Suppress("UNCHECKED_CAST")
class ImportPhotoAdapter(
    diffCallback: DiffUtil.ItemCallback<Any>,
) : ListAdapter<ImageInfo, ImportPhotoViewHolder>(diffCallback as DiffUtil.ItemCallback<ImageInfo>) {

    /**
     * This must be assigned before submitList or any bind, otherwise accessing it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedIds: LinkedHashSet<Long>
    var presenter: ImportPhotoItemListener? = null

    override fun submitList(list: List<ImageInfo>?) {
        super.submitList(list)
        // Each new list starts with nothing selected, so ids from an earlier list never carry
        // over.
        selectedIds.clear()
        // Drop cached thumbnails of the submitted files
        for (image in list!!) {
            Picasso.get().invalidate(File(image.absoluteFilePath))
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Uses the image id, so ids stay the same across list updates.
     */
    override fun getItemId(position: Int): Long {
        return currentList[position].id
    }

    override fun onBindViewHolder(holder: ImportPhotoViewHolder, position: Int) {
        val image = getItem(position)
        val binding = holder.binding
        binding.photoFrame.contentDescription = image.displayName
        val path = image.absoluteFilePath
        val adapter = holder.adapter
        // A blank path skips the load, and the view keeps whatever the recycled holder last
        // showed.
        if (path.isNotBlank()) {
            Picasso.get().load(File(path)).fit().centerCrop().tag(adapter).into(binding.photoFrame)
        }
        // The selection is read through the holder's adapter, not this one directly.
        val selected = adapter.selectedIds.contains(image.id)
        binding.foregroundSelected.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImportPhotoViewHolder {
        val binding = ItemImportPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImportPhotoViewHolder(this, binding)
    }
}
