/*
 * A non-cancelable dialog that asks for write-storage permission and reports back to its parent
 * once the permission is held. Creating the dialog inflates the layout, builds a PermissionHelper,
 * registers itself as the presenter's view and starts the permission request at once if it is
 * missing. Each resume checks the permission again. If it is still missing, the explanation panel
 * and cancel button replace the progress indicator. If it is granted, the dialog dismisses itself
 * and posts a GRANTED fragment result, guarded by the presenter's showWriteRationale flag.
 */
package com.garlano.calculatorvault.screens.main.common.storagepermissions.writeonly

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import calculator.vault.hide.app.lock.photos.free.R
import calculator.vault.hide.app.lock.photos.free.databinding.DialogCheckWriteStoragePermissionBinding
import app.vault.callbacks.MultiActionLambda
import app.hilt.fragment.InjectableFragment
import helpers.PermissionHelper
import javax.inject.Inject
import app.permissions.PermissionDialogClickListener
import storage.StoragePermissionView as PermissionDialogHost
import app.permissions.storage.StoragePermissionState

class CheckWriteStoragePermissionDialog : InjectableFragment(3), PermissionDialogHost {

    @Keep
    enum class PermissionResult {
        GRANTED,
        CANCELLED
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    @Inject lateinit var presenter: StoragePermissionState
    private var binding: DialogCheckWriteStoragePermissionBinding? = null
    /**
     * Created in onCreateDialog and nulled in onDestroyView. onResume dereferences it with !!, so
     * it relies on onCreateDialog having run first.
     */
    var permissionService: PermissionHelper? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogCheckWriteStoragePermissionBinding.inflate(layoutInflater)
        permissionService = PermissionHelper(this, MultiActionLambda(this, 17))
        // Must be set before the requireView() calls below, which cast the presenter's view back
        // to this dialog.
        presenter.view = this
        if (!permissionService!!.isGranted) {
            (presenter.requireView() as CheckWriteStoragePermissionDialog).permissionService!!.requestWritePermission()
        }

        // Back presses and outside touches cannot dismiss it, so it closes only through dismiss()
        // or its click listeners.
        isCancelable = false

        binding?.run {
            permissionContainer.secondary.setText(R.string.TRANS_CONTENT_EXPORT_FILES_PERMISSION_ERROR)
            permissionContainer.tertiary.setOnClickListener(PermissionDialogClickListener(this@CheckWriteStoragePermissionDialog, 0))
            cancelAction.setOnClickListener(PermissionDialogClickListener(this@CheckWriteStoragePermissionDialog, 1))
        }

        return AlertDialog
            .Builder(requireContext())
            .setView(binding!!.root)
            .setTitle(R.string.TRANS_VAULT_RESTORE)
            .create()

    }

    override fun onDestroyView() {
        // Detaches the presenter so it no longer refers to this fragment once its views are gone.
        presenter.view = null
        binding = null
        permissionService = null
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so a permission granted while the fragment was paused is
        // picked up here.
        if (!permissionService!!.isGranted) {
            (presenter.requireView() as CheckWriteStoragePermissionDialog).binding?.run {
                // isInvisible keeps the progress indicator's layout space, so the panel does not
                // shift around it.
                progress.isInvisible = true
                permissionContainer.root.isVisible = true
                cancelAction.isVisible = true
            }
        } else if (!presenter.showWriteRationale) {
            // The result is delivered only once per presenter
            presenter.showWriteRationale = true
            val dialog = presenter.requireView() as CheckWriteStoragePermissionDialog
            dialog.dismiss()
            // Posts to the parent fragment manager under this key; AudioDetailFragment listens for
            // the same key on its childFragmentManager.
            dialog.setFragmentResult(
                "CheckWriteStoragePermission_Result",
                bundleOf("data" to PermissionResult.GRANTED.name)
            )
        }
    }
}
