/*
 * Handles the import screen's three buttons, chosen by the action code given at construction.
 * Action 0 navigates back. Action 1 starts importing the selected audio behind a progress dialog.
 * Any other value flags that permission was requested and opens the storage-permission screen for
 * audio.
 */
package app.importaudio

import android.view.View
import androidx.navigation.fragment.findNavController
import app.di.ActionStoragePermissions
import ui.dialog.ProgressDialogFragment
import com.garlano.calculatorvault.datasources.permissions.StorageContentType
import com.garlano.calculatorvault.screens.main.listaudios.importaudio.ImportAudioFragment
import kotlinx.coroutines.launch

internal class ImportAudioClickListener(private val fragment: ImportAudioFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val presenter = fragment.presenter
        when (action) {
            0 -> {
                (presenter.requireView() as ImportAudioFragment).findNavController().navigateUp()
            }
            1 -> {
                // toList takes a copy, so clearing selectedItems later does not change what is
                // imported.
                val items = fragment.adapter!!.selectedItems.toList()

                // With nothing selected the tap does nothing: no dialog is shown and no coroutine
                // starts.
                if (items.isNotEmpty()) {
                    ProgressDialogFragment().show(
                        (presenter.requireView() as ImportAudioFragment).childFragmentManager, null
                    )

                    val folderId = presenter.folderId
                    presenter.scope.launch {
                        ImportAudioLoader(presenter, items, folderId).load(this)
                    }
                }
            }
            else -> {
                val view = presenter.requireView() as ImportAudioFragment
                view.viewModel.permissionRequested = true

                view.findNavController().navigate(
                    ActionStoragePermissions(StorageContentType.AUDIO)
                )
            }
        }
    }
}
