package app.folder.ui

import androidx.core.view.isVisible
import launcher.FolderViewMode
import app.ui.hide
import app.ui.show
import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment

internal fun updateViewCoroutine(
    result: Result<LoadResult>,
    presenter: FolderFilesPresenter
) {
    // A Result is either success or failure, so only one of the two blocks below runs.
    if (result.isSuccess) {
        val (items, mode) = result.getOrThrow()

        // Update view mode
        (presenter.fragment as ListFolderFilesFragment).applyListMode(mode)

        // Update items
        if (items.isNotEmpty()) {
            (presenter.fragment as ListFolderFilesFragment).let { fragment ->
                fragment.binding?.let { binding ->
                    binding.loading.hide()
                    binding.emptyMessage.hide()
                    binding.errorMessage.hide()

                    binding.items.show()

                    // Update items with new data
                    with(fragment.adapter!!) {
                        submitList(items)
                        // Selection is reset after the new list, so earlier selections don't carry
                        // over to the replaced items.
                        tracker.reset()
                    }
                }
            }
        } else {
            (presenter.fragment as ListFolderFilesFragment).let { fragment ->
                fragment.binding?.let { binding ->
                    binding.loading.hide()
                    binding.emptyMessage.show()
                    binding.errorMessage.hide()

                    binding.items.hide()

                    // Update items with new data
                    with(fragment.adapter!!) {
                        // An empty list is still submitted, so rows from the previous load are
                        // dropped.
                        submitList(emptyList())
                        tracker.reset()
                    }
                }
            }
        }

        // Show only the button that switches away from the active mode
        (presenter.fragment as ListFolderFilesFragment).binding!!.let { v ->
            v.listMode.isVisible = mode != FolderViewMode.LIST
            // With GRID active, listMode is shown and gridMode hidden.
            v.gridMode.isVisible = mode != FolderViewMode.GRID
        }
    }

    // The error is logged before the error view appears; the list stays hidden.
    result.exceptionOrNull()?.let { error ->
        presenter.crashReporter.logError(error)
        (presenter.fragment as ListFolderFilesFragment).let { fragment ->
            fragment.binding?.let { binding ->
                binding.loading.hide()
                binding.emptyMessage.hide()
                binding.errorMessage.show()
                binding.items.hide()
            }
        }
    }
}
