/*
 * Shows vault items either as full-width rows or as grid cells, chosen by the grid's current span
 * count rather than by the item. onCreateViewHolder builds a RelativeItemHolder from the row
 * binding for type 0, or assembles a FrameItemBinding by hand for type 1. onBindViewHolder fills
 * either one with the item's name, a fixed audio or document icon or a thumbnail, and the
 * selection marker. Binding relies on the concrete adapter being a VaultGridAdapter, whose
 * selection tracker and thumbnail loaders it calls, and on every list entry being a non-null
 * VaultItem.
 */
package app.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.folder.ui.ListFolderFilesConfig
import app.folder.ui.VaultGridAdapter
import app.ui.binding.FrameItemBinding
import app.ui.binding.VaultFileItemBinding
import com.garlano.calculatorvault.domain.vault.VaultItem
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import views.ViewFinder

/**
 * Items are diffed with ListFolderFilesConfig.config. The layout manager is kept so that the view
 * type can follow its span count.
 */
abstract class MultiViewAdapter(val layoutManager: GridLayoutManager) : ListAdapter<Any, RecyclerView.ViewHolder>(ListFolderFilesConfig.config) {
    /**
     * Set by the owner. ItemClickListener code 0 calls it with the tapped position and item, and a
     * null value makes taps do nothing.
     */
    var itemClickListener: ((position: Int, item: Any) -> Unit)? = null
    final override fun getItemCount(): Int = currentList.size
    /**
     * Every position gets the same type at any one moment: a span count of 1 or less gives 0 (row
     * layout) and anything larger gives 1 (grid cell). Example: a 3-span grid makes every item
     * type 1.
     */
    final override fun getItemViewType(position: Int): Int {
        return if(layoutManager.spanCount <= 1) 0
        else 1
    }
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Both branches cast this adapter to VaultGridAdapter and the item to VaultItem. They
        // throw ClassCastException, or NullPointerException for a null item, if either assumption
        // fails.
        when(getItemViewType(position)) {
            0 -> {
                val relativeHolder = holder as RelativeItemHolder
                val adapterRelative = this as VaultGridAdapter
                val vaultItem = item!! as VaultItem
                (relativeHolder.binding as VaultFileItemBinding).run {
                    name.text = vaultItem.name
                    iconVideo.isVisible = vaultItem is VaultVideo
                    // INVISIBLE rather than GONE keeps the marker's space reserved, so toggling
                    // selection does not change the row's layout.
                    selectedPlaceholder.visibility =
                        if (adapterRelative.tracker.isSelected(vaultItem.id)) View.VISIBLE else View.INVISIBLE
                    // Each branch sets the visibility of both icon and iconImage because holders
                    // are recycled: a row last bound to an image must hide its thumbnail when it
                    // is reused for audio. Audio and documents get a fixed drawable, while images
                    // and videos have their thumbnail loaded by the adapter.
                    if(vaultItem is VaultAudio) {
                        iconImage.isVisible = false
                        icon.isVisible = true
                        icon.setImageResource(R.drawable.vault_audio_icon)
                    } else if(vaultItem is VaultDocument) {
                        iconImage.isVisible = false
                        icon.isVisible = true
                        icon.setImageResource(R.drawable.vault_document_icon)
                    } else if(vaultItem is VaultImage) {
                        iconImage.isVisible = true
                        icon.isVisible = false
                        adapterRelative.bindImage(iconImage, vaultItem)
                    } else if(vaultItem is VaultVideo) {
                        iconImage.isVisible = true
                        icon.isVisible = false
                        adapterRelative.bindVideo(iconImage, vaultItem)
                    }
                }
            }
            1 -> {
                val frameHolder = holder as FrameItemHolder
                val gridAdapter = this as VaultGridAdapter
                val vaultItem = item!! as VaultItem
                (frameHolder.binding as FrameItemBinding).run {
                    name.text = vaultItem.name
                    iconVideo.isVisible = vaultItem is VaultVideo
                    selectedPlaceholder.visibility =
                        if (gridAdapter.tracker.isSelected(vaultItem.id)) View.VISIBLE else View.INVISIBLE
                    // In the grid, images and videos show only the thumbnail, so the name set
                    // above is hidden and cleared. Audio and documents have no thumbnail and show
                    // the name with a fixed icon.
                    if(vaultItem is VaultImage) {
                        name.isVisible = false
                        name.text = ""
                        icon.isVisible = false
                        iconImage.isVisible = true
                        gridAdapter.bindImage(iconImage, vaultItem)
                    } else if(vaultItem is VaultVideo) {
                        name.isVisible = false
                        name.text = ""
                        icon.isVisible = false
                        iconImage.isVisible = true
                        gridAdapter.bindVideo(iconImage, vaultItem)
                    } else if(vaultItem is VaultAudio) {
                        name.isVisible = true
                        name.text = vaultItem.name
                        icon.isVisible = true
                        iconImage.isVisible = false
                        icon.setImageResource(R.drawable.vault_audio_icon)
                    } else if(vaultItem is VaultDocument) {
                        name.isVisible = true
                        name.text = vaultItem.name
                        icon.isVisible = true
                        iconImage.isVisible = false
                        icon.setImageResource(R.drawable.vault_document_icon)
                    }
                }
            }
        }
    }
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 falls through to the row binding at the end. Any type other than 0 or 1 is
        // rejected.
        if (viewType != 0) {
            if (viewType != 1) {
                throw RuntimeException("Unrecognized viewType=$viewType in adapter")
            }
            val view = ViewFinder.layoutInflater(parent).inflate(R.layout.item_vault_file_grid, parent, false)
            // Tracks the id of the view being looked up, for the error message
            var missingId = R.id.icon
            // Example: if icon and icon_image are found but icon_video is not, missingId is
            // icon_video when the nesting ends, and the message names that view.
            val icon = ViewFinder.findChildView(R.id.icon, view) as ImageView?
            if (icon != null) {
                missingId = R.id.icon_image
                val iconImage = ViewFinder.findChildView(R.id.icon_image, view) as ImageView?
                if (iconImage != null) {
                    missingId = R.id.icon_video
                    val iconVideo = ViewFinder.findChildView(R.id.icon_video, view) as ImageView?
                    if (iconVideo != null) {
                        missingId = R.id.name
                        val name = ViewFinder.findChildView(R.id.name, view) as TextView?
                        if (name != null) {
                            missingId = R.id.selected_placeholder
                            val selectedPlaceholder = ViewFinder.findChildView(R.id.selected_placeholder, view) as ImageView?
                            if (selectedPlaceholder != null) {
                                // The root is cast to FrameLayout, so the grid layout's root must
                                // be a FrameLayout or this throws ClassCastException.
                                val binding = FrameItemBinding(view as FrameLayout, icon, iconImage, iconVideo, name, selectedPlaceholder)
                                return FrameItemHolder(this, binding)
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null. getResourceName turns the numeric id
            // into its resource name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Type 0 holders are built from VaultFileItemBinding, which matches the cast in
        // onBindViewHolder.
        val binding = VaultFileItemBinding.inflateFileItem(ViewFinder.layoutInflater(parent), parent)
        return RelativeItemHolder(this, binding)
    }
    /**
     * Every call throws, including calls from subclasses, so this adapter always runs without
     * stable ids and relies on its list differ to match items.
     */
    final override fun setHasStableIds(hasStableIds: Boolean) { throw IllegalStateException("Stable IDs are not supported by MultiViewAdapter. Two different ViewHolders cannot use the same item ID") }
}
