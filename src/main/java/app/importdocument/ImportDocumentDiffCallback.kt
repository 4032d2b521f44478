package app.importdocument

import androidx.recyclerview.widget.DiffUtil
import ui.document.UIDocumentInfo

/** Rows of the file browser are the same entry when their paths match. */
object ImportDocumentDiffCallback : DiffUtil.ItemCallback<UIDocumentInfo>() {
    override fun areItemsTheSame(oldItem: UIDocumentInfo, newItem: UIDocumentInfo): Boolean =
        oldItem.info.absoluteFilePath == newItem.info.absoluteFilePath

    override fun areContentsTheSame(oldItem: UIDocumentInfo, newItem: UIDocumentInfo): Boolean = oldItem == newItem
}
