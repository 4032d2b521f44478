/*
 * Handles the three buttons of the import screen, chosen by actionId. 0 goes back. 1 imports the
 * selected images. Any other value opens the storage permission screen. For import, the selected
 * items are filtered out of the current list and a progress dialog is shown. importFiles then runs
 * on the IO dispatcher, and when it finishes it navigates back on the main thread.
 */
package app.importphoto

import android.view.View
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import com.garlano.calculatorvault.screens.main.listphotos.importphoto.ImportPhotoFragment
import app.permissions.hasStoragePermission
import app.permissions.hasWritePermission
import app.di.ActionStoragePermissions
import ui.dialog.ProgressDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImportPhotoClickListener(
    val fragment: ImportPhotoFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                (fragment.presenter.view as ImportPhotoFragment).findNavController().navigateUp()
            }
            1 -> {
                fragment.adapter!!.apply {

                    // Calculate images to copy
                    val images = currentList.toList()
                    // Both lists are copies, so later changes to the selection do not alter this
                    // import.
                    val selectedIdList = selectedIds.toList()
                    // The filter keeps the currentList order rather than the order of selection.
                    // For example, with currentList [a, b, c] and selectedIds {c, a}, the result
                    // is [a, c].
                    val selectedImages = images
                        .filter { selected -> selected.id in selectedIdList }

                    val context = fragment.requireContext()
                    // Both permission checks run here on the main thread, before the background
                    // work starts. They are only passed on for logging.
                    val hasReadPermission = context.hasStoragePermission(StorageContentType.IMAGES)
                    val hasWritePermission = context.hasWritePermission()
                    val presenter = fragment.presenter
                    // If nothing is selected, no dialog appears and nothing happens.
                    if (selectedImages.isNotEmpty()) {
                        ProgressDialogFragment().show(
                            (presenter.view as ImportPhotoFragment).childFragmentManager,
                            null
                        )
                        // GlobalScope is not tied to the fragment, so the import keeps running
                        // even if the screen goes away.
                        GlobalScope.launch(Dispatchers.IO) {
                            importFiles(
                                selectedImages,
                                presenter,
                                hasWritePermission,
                                hasReadPermission
                            )
                        }
                    }
                }
            }
            else -> {
                val view = fragment.presenter.view as ImportPhotoFragment
                // The flag is set before navigating, so the view model knows a permission request
                // was started.
                view.viewModel.permissionRequested = true
                view.findNavController().navigate(ActionStoragePermissions(StorageContentType.IMAGES))
            }
        }
    }
}
