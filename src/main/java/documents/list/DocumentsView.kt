package documents.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VaultListFilesGenericBinding

/** The document list screen (DocumentsListFragment) as its presenter sees it. */
interface DocumentsView

// The generated names of the list layout's views (ids items, loading, empty_message).
val VaultListFilesGenericBinding.items get() = itemsList as RecyclerView
val VaultListFilesGenericBinding.loading get() = loadingBar
val VaultListFilesGenericBinding.emptyMessage get() = emptyMessageText
