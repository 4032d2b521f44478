/*
 * Lists importable videos through a ListAdapter whose diffing rule comes from the caller.
 * Selection lives in selectedItems, which is emptied whenever a new list arrives. Each bind reads
 * it to choose the selected overlay and background, then loads a thumbnail with Picasso.
 */
package app.importvideo

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.domain.model.VideoInfo
import ui.layoutInflater
import calculator.vault.hide.app.lock.photos.free.R
import calculator.vault.hide.app.lock.photos.free.databinding.ItemImportVideoBinding
import com.squareup.picasso.Picasso
import java.util.LinkedHashSet

class ImportVideoAdapter(init: DiffUtil.ItemCallback<VideoInfo>) : ListAdapter<VideoInfo, VideoItemViewHolder>(init) {

    /**
     * Must be assigned before the first submitList, which clears it; a LinkedHashSet keeps items
     * unique in the order they were added.
     */
    lateinit var selectedItems: LinkedHashSet<VideoInfo>
    lateinit var itemListener: ImportVideoListener

    override fun submitList(list: List<VideoInfo>?) {
        super.submitList(list)
        selectedItems.clear()
    }

    override fun onBindViewHolder(holder: VideoItemViewHolder, init: Int) {
        val item = getItem(init)

        with(holder.binding) {
            name.text = item.displayName

            // Membership is checked in the set reached through the holder's listener, using
            // VideoInfo equality.
            val isSelected = holder.listener.selectedItems.contains(item)
            selectedPlaceholder.visibility = if (isSelected) View.VISIBLE else View.GONE
            root.background =
                if (isSelected) ContextCompat.getDrawable(root.context, R.drawable.folder_file_hide_selected_bg) else ContextCompat.getDrawable(
                    root.context,
                    R.drawable.folder_file_item_bg
                )

            with(icon) {
                // The default icon is set first so a recycled row never keeps the previous video's
                // thumbnail while loading or when the path is blank.
                setImageResource(R.drawable.ic_calculatorvault_i2_video)
                val path = item.contentProviderPath
                if (path.isNotBlank()) {
                    Picasso.get()
                        .load(path)
                        .tag(holder.listener)
                        .fit()
                        .centerCrop()
                        .error(R.drawable.ic_calculatorvault_i2_video)
                        .into(this)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoItemViewHolder =
        VideoItemViewHolder(this, ItemImportVideoBinding.inflate(parent.layoutInflater(), parent, false))
}
