/*
 * Renders a folder load result on the main thread. A success applies the mode, shows either the
 * filled list or the empty message, replaces the adapter's items, clears the selection and sets
 * the mode buttons. A failure is logged and leaves only the error message visible. Exactly one of
 * these two branches runs for a given Result.
 */
package app.folder.ui

import androidx.core.view.isVisible
import launcher.FolderViewMode
import ui.hide
import ui.show
import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment

internal fun updateViewCoroutine(
    result: Result<LoadResult>,
    presenter: FolderFilesPresenter
) {
    if (result.isSuccess) {
        // getOrThrow cannot throw here because isSuccess was checked first.
        val (items, mode) = result.getOrThrow()

        // Update view mode
        (presenter.view as ListFolderFilesFragment).applyListMode(mode)

        // Update items
        if (items.isNotEmpty()) {
            (presenter.view as ListFolderFilesFragment).let { fragment ->
                fragment.binding?.let { binding ->
                    binding.loadingBar.hide()
                    binding.emptyMessageText.hide()
                    binding.errorMessageText.hide()

                    binding.itemsList.show()

                    // Update items with new data
                    with(fragment.adapter!!) {
                        submitList(items)
                        // Clearing after submitList keeps a selection made on the previous
                        // contents from carrying over to the reloaded items.
                        tracker.clearSelection()
                    }
                }
            }
        } else {
            (presenter.view as ListFolderFilesFragment).let { fragment ->
                fragment.binding?.let { binding ->
                    binding.loadingBar.hide()
                    binding.emptyMessageText.show()
                    binding.errorMessageText.hide()

                    binding.itemsList.hide()

                    // Update items with new data
                    with(fragment.adapter!!) {
                        submitList(emptyList())
                        tracker.clearSelection()
                    }
                }
            }
        }

        // Show only the button that switches away from the active mode
        (presenter.view as ListFolderFilesFragment).binding!!.let { v ->
            v.listModeButton.isVisible = mode != FolderViewMode.LIST
            // For GRID the line above shows listModeButton and this line hides gridModeButton; for
            // LIST it is the reverse.
            v.gridModeButton.isVisible = mode != FolderViewMode.GRID
        }
    }

    // Runs only for a failed Result; if the binding is missing, the view changes are skipped but
    // the error is still logged.
    result.exceptionOrNull()?.let { error ->
        presenter.crashReporter.logError(error)
        (presenter.view as ListFolderFilesFragment).let { fragment ->
            fragment.binding?.let { binding ->
                binding.loadingBar.hide()
                binding.emptyMessageText.hide()
                binding.errorMessageText.show()
                binding.itemsList.hide()
            }
        }
    }
}
