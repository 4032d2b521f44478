/*
 * Binds one RecyclerView list of vault entries, where the constructor's type fixes the row layout,
 * the bind branch and the diff callback together. Types 0 and 3 inflate the folder row and every
 * other type inflates the file row, and bindItem casts both binding and item to match. A list must
 * therefore hold only the kind its type expects. Image and video rows clear the thumbnail and then
 * load it from the vault path through Picasso, tagged with this adapter.
 */
package app.vault.item

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.base.adapter.BindingAdapter
import app.ui.binding.VaultFileItemBinding
import app.ui.binding.VaultFolderItemBinding
import ui.layoutInflater
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.domain.vault.VaultAudio
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.domain.vault.VaultFolder
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.domain.vault.VaultVideo
import com.squareup.picasso.Picasso
import androidx.core.content.ContextCompat
import java.io.File
import androidx.viewbinding.ViewBinding

// type: 0 = move-to-folder list, 1 = audio, 2 = document, 3 = folder, 4 = image, otherwise video
class VaultItemAdapter(
    val type: Int,
):  BindingAdapter<Any, ViewBinding>(
    when(type){
        /**
         * Diff codes differ from adapter types: document 2 maps to 3, folder 3 to 5, image 4 to 8,
         * and 5 to 9, which the callback compares as video; any other type, 0 included, gets
         * FolderListDiffCallback.DEFAULT.
         */
        1 -> VaultItemDiffCallback(1)
        2 -> VaultItemDiffCallback(3)
        3 -> VaultItemDiffCallback(5)
        4 -> VaultItemDiffCallback(8)
        5 -> VaultItemDiffCallback(9)
        else -> FolderListDiffCallback.DEFAULT
    }
) {

    /** The item-click callback, under the name the list screens set it by. */
    @Suppress("UNCHECKED_CAST")
    var clickHandler: Function2<Int, Any, Any?>?
        get() = listener
        set(value) { listener = value as Function2<Int, Any, Unit>? }

    override fun bindItem(
        binding: ViewBinding,
        item: Any,
    ) {
        // Each branch casts both arguments, so a mismatched item or binding throws
        // ClassCastException instead of binding.
        when (type) {
            0 -> {
                binding as VaultFolderItemBinding
                item as VaultListItem
                val isCreateFolderItem = item == CreateFolderItem
                binding.run {
                    when(isCreateFolderItem) {
                        true -> {
                            folderIcon.setImageResource(R.drawable.create_folder_icon)
                            name.setText(R.string.TRANS_FOLDERS_CREATE)
                            (name.layoutParams as RelativeLayout.LayoutParams).addRule(
                                RelativeLayout.CENTER_VERTICAL
                            )
                            // The create row shows no count, so the count view is hidden; the
                            // folder branch makes it visible again when the row is reused.
                            filesCount.visibility = View.GONE
                        }
                        // Only an ExistingFolder gets its icon, name and count; any other
                        // non-create item keeps the recycled row's content apart from the
                        // background.
                        false -> if (item is ExistingFolder) {
                            folderIcon.setImageResource(R.drawable.vault_folder_icon)
                            val folder = item.folder
                            name.text = folder.name
                            filesCount.visibility = View.VISIBLE
                            filesCount.background = ContextCompat.getDrawable(root.context, R.drawable.move_to_folder_file_count_bg)
                            filesCount.text = folder.filesCount.toString()
                        }
                    }
                    // Set after the inner when, so create and folder rows get the same container
                    // background.
                    containerLayout.background = ContextCompat.getDrawable(root.context, R.drawable.move_to_folder_item_bg)
                }
            }
            1 -> {
                binding as VaultFileItemBinding
                item as VaultAudio
                binding.run {
                    name.text = item.name
                    // Recycled rows may come from an image or video bind, so every icon view's
                    // visibility is set explicitly; only the generic icon shows for audio.
                    iconImage.visibility = View.INVISIBLE
                    iconVideo.visibility = View.INVISIBLE
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.drawable.vault_audio_icon)
                }
            }
            2 -> {
                binding as VaultFileItemBinding
                item as VaultDocument
                binding.run {
                    name.text = item.name
                    name.text = item.name
                    iconImage.visibility = View.INVISIBLE
                    iconVideo.visibility = View.INVISIBLE
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.drawable.vault_document_icon)
                }
            }
            // Because type is fixed per adapter, no other branch touches these rows, so only the
            // name and count are set.
            3 -> {
                binding as VaultFolderItemBinding
                item as VaultFolder
                binding.run {
                    name.text = item.name
                    filesCount.text = item.filesCount.toString()
                }
            }
            4 -> {
                binding as VaultFileItemBinding
                item as VaultImage
                binding.run {
                    name.text = item.name
                    iconImage.visibility = View.VISIBLE
                    icon.visibility = View.INVISIBLE
                    iconVideo.visibility = View.INVISIBLE
                    // Clears the previous thumbnail first, so a recycled row shows nothing while
                    // Picasso loads or when the path is blank.
                    iconImage.setImageResource(0)
                    if (!item.vaultPath.isBlank()) {
                        // The adapter tag groups these requests so they can be paused or cancelled
                        // together; fit waits for the view's size, and error shows the image icon
                        // if the load fails.
                        Picasso.get().load(File(item.vaultPath)).tag(this@VaultItemAdapter).fit().centerCrop()
                            .error(R.drawable.vault_image_icon).into(iconImage)
                    }
                }
            }
            else -> {
                binding as VaultFileItemBinding
                item as VaultVideo
                binding.run {
                    name.text = item.name
                    // Video rows differ from image rows only in showing iconVideo and in the
                    // request URI and error icon.
                    iconImage.visibility = View.VISIBLE
                    icon.visibility = View.INVISIBLE
                    iconVideo.visibility = View.VISIBLE
                    iconImage.setImageResource(0)
                    if (!item.vaultPath.isBlank()) {
                        // appendPath encodes the whole vault path as one path segment, slashes
                        // included, under the "video" scheme.
                        val uri = Uri.Builder().scheme("video").appendPath(item.vaultPath).build()
                        Picasso.get().load(uri).tag(this@VaultItemAdapter).fit().centerCrop()
                            .error(R.drawable.vault_video_icon).into(iconImage)
                    }
                }
            }
        }
    }

    override fun inflateBinding(
        parent: ViewGroup
    ): ViewBinding = when {
        // Types 0 and 3 are exactly the ones bindItem casts to VaultFolderItemBinding; every other
        // type is cast to VaultFileItemBinding.
        type == 0 || type == 3 -> parent.layoutInflater().let { layoutInflater->
            VaultFolderItemBinding.inflateFolderItem(layoutInflater, parent)
        }
        else -> createItemBinding(parent)
    }

    fun createItemBinding(parent: ViewGroup): VaultFileItemBinding =
        parent.layoutInflater().let { layoutInflater->
            VaultFileItemBinding.inflateFileItem(layoutInflater, parent)
        }

}
