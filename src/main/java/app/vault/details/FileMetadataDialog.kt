/*
 * Dialog fragment that shows a vault item's metadata. The item arrives serialized in its arguments
 * through newInstance. onCreateDialog inflates the layout, registers the dialog as the presenter's
 * view and starts showFileMetadata, which later fills the binding. onDestroyView cancels the
 * coroutines running in the presenter's scope and detaches the view, so a pending load stops
 * before it reaches a destroyed dialog.
 */
package app.vault.details

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.cancelChildren
import androidx.appcompat.app.AlertDialog
import app.hilt.fragment.InjectableFragment
import app.ui.binding.ActivityCapturePhotoBinding
import com.garlano.calculatorvault.domain.vault.VaultItem
import calculator.vault.hide.app.lock.photos.free.R
import databinding.DialogFileMetadataBinding

internal class FileMetadataDialog : InjectableFragment(1), FileMetadataView {

    lateinit var binding: DialogFileMetadataBinding

    lateinit var presenter: FileDetailsRenderer

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val args = requireArguments()
        // The typed getSerializable overload only exists from API 33 on
        val serialized = if (Build.VERSION.SDK_INT >= 33) {
            args.getSerializable("EXTRA_FILE_INFO", VaultItem::class.java)
        } else {
            args.getSerializable("EXTRA_FILE_INFO") as? VaultItem
        }
        // Throws if the argument is missing or is not a VaultItem; newInstance always sets it.
        val file = serialized!!

        binding = DialogFileMetadataBinding.bind(layoutInflater.inflate(R.layout.dialog_file_metadata, null, false))
        // Both this and the binding assignment must come before showFileMetadata, because its
        // coroutine casts view to FileMetadataDialog and reads binding.
        presenter.view = this

        presenter.showFileMetadata(file)

        // The positive button has no listener, so OK only dismisses the dialog.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setTitle(R.string.TRANS_FILE_METADATA_TITLE)
            .setPositiveButton(R.string.TRANS_GENERAL_OK, null)
            .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels only the scope's child jobs, so the scope itself stays usable for a later
        // dialog.
        presenter.scope.coroutineContext.cancelChildren()
        presenter.view = null
    }

    companion object {
        fun newInstance(item: VaultItem): FileMetadataDialog =
            FileMetadataDialog().apply { arguments = Bundle().apply { putSerializable("EXTRA_FILE_INFO", item) } }

        /**
         * Fills one label and value row, taking the title from secondary and the text from
         * tertiary, then makes the row visible.
         */
        fun bindRow(binding: ActivityCapturePhotoBinding, title: Int, value: String) {
            (binding.secondary as TextView).setText(title)
            (binding.tertiary as TextView).text = value
            binding.root.visibility = View.VISIBLE
        }
    }
}
