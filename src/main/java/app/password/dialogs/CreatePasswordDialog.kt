/*
 * Builds the create-password dialog from its view binding, with only the OK button wired to a
 * listener that dismisses the dialog.
 */
package app.password.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import calculator.vault.hide.app.lock.photos.free.databinding.DialogCreatePasswordBinding

class CreatePasswordDialog : DialogFragment() {

    lateinit var binding: DialogCreatePasswordBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Assigning the lateinit binding here makes it usable only after the dialog is created.
        binding = DialogCreatePasswordBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(binding.root).create()

        binding.buttonOk.setOnClickListener(CreatePasswordClickListener(dialog, CreatePasswordClickListener.ACTION_PASS))
        // A transparent window lets the inflated layout draw the dialog's visible background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    companion object {
        const val requestCode = 0

    }
}
