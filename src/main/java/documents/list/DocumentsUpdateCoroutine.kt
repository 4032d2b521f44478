/*
 * Shows the loaded documents in DocumentsListFragment: an empty list hides the spinner and the
 * list and shows the empty message, otherwise the files go to the adapter and the list is shown;
 * nothing changes once the binding is null.
 */
package documents.list

import app.audios.AudiosPresenter
import kotlinx.coroutines.CoroutineScope
import model.GenericVaultItem
import ui.hide
import ui.show

internal suspend fun CoroutineScope.updateDocuments(
        files: List<GenericVaultItem>, presenter: AudiosPresenter) {
    when (files.isEmpty()) {
        true -> (presenter.fragment() as DocumentsListFragment).binding?.apply {
            loading.hide(); emptyMessage.show(); items.hide()
        }
        false -> (presenter.fragment() as DocumentsListFragment).apply {
            binding?.let {
                adapter!!.submitList(files)
                it.loading.hide()
                it.emptyMessage.hide()
                it.items.show()
            }
        }
    }
}
