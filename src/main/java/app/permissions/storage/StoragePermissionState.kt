/*
 * Presenter state for the storage permission screen that switches the read and write rows between
 * granted and request layouts. A row whose flag is true shows its granted mark and hides its
 * request button and rationale. A false flag shows the request button, and the write rationale
 * appears only once showWriteRationale has been raised. Changes are skipped while the fragment's
 * binding is null.
 */
package app.permissions.storage

import android.view.View
import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.screens.main.common.storagepermissions.StoragePermissionsFragment
import storage.StoragePermissionView as StoragePermissionsView
import app.base.BasePresenter as FragmentHolder

class StoragePermissionState : FragmentHolder<StoragePermissionsView> {
    var showWriteRationale: Boolean = false

    constructor(componentManager: Any, showWriteRationale: Boolean) : super() {
        this.showWriteRationale = showWriteRationale
    }

    constructor(id: Int) : super(id)

    fun shouldShowWriteRationale(): Boolean = showWriteRationale

    fun updatePermissionViews(readRationale: Boolean, writeRationale: Boolean) {
        // With both rows granted there is nothing left to show, so the screen pops itself off the
        // back stack instead.
        if (readRationale && writeRationale) {
            (getView() as StoragePermissionsFragment).findNavController().popBackStack()
            return
        }
        if (readRationale) {
            (getView() as StoragePermissionsFragment).binding?.readRationale?.visibility = View.INVISIBLE
            (getView() as StoragePermissionsFragment).binding?.let { binding ->
                binding.readGranted.visibility = View.VISIBLE
                binding.requestReadPermission.visibility = View.GONE
                // GONE overrides the INVISIBLE set just above, so the read rationale ends up
                // taking no space.
                binding.readRationale.visibility = View.GONE
            }
        } else {
            (getView() as StoragePermissionsFragment).binding?.let { binding ->
                binding.readGranted.visibility = View.INVISIBLE
                // The read rationale is left as it was when read access is missing, unlike the
                // write row below.
                binding.requestReadPermission.visibility = View.VISIBLE
            }
        }
        if (writeRationale) {
            (getView() as StoragePermissionsFragment).binding?.writeRationale?.visibility = View.INVISIBLE
            (getView() as StoragePermissionsFragment).binding?.let { binding ->
                binding.writeGranted.visibility = View.VISIBLE
                binding.requestWritePermission.visibility = View.GONE
                binding.writeRationale.visibility = View.GONE
            }
        } else {
            if (showWriteRationale) {
                (getView() as StoragePermissionsFragment).binding?.writeRationale?.visibility = View.VISIBLE
            }
            (getView() as StoragePermissionsFragment).binding?.let { binding ->
                binding.writeGranted.visibility = View.INVISIBLE
                binding.requestWritePermission.visibility = View.VISIBLE
            }
        }
    }
}
