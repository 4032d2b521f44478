/*
 * Builds the confirm-password dialog from its view binding and attaches one
 * ConfirmPasswordClickListener per button. Each listener gets the dialog and this fragment, so it
 * can dismiss the dialog and reach the host activity.
 */
package app.password.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import calculator.vault.hide.app.lock.photos.free.databinding.DialogConfirmPasswordBinding

class ConfirmPasswordDialog : DialogFragment() {

    lateinit var binding: DialogConfirmPasswordBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // binding is lateinit and first set here, so reading it before the dialog is created
        // throws.
        binding = DialogConfirmPasswordBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(binding.root).create()
        
        binding.buttonOk.setOnClickListener(ConfirmPasswordClickListener(dialog,this@ConfirmPasswordDialog, ConfirmPasswordClickListener.ACTION_OK))
        binding.buttonReset.setOnClickListener(ConfirmPasswordClickListener(dialog,this@ConfirmPasswordDialog, ConfirmPasswordClickListener.ACTION_RETRY))
        // A transparent window lets the inflated layout draw the dialog's visible background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        return dialog
    }

    companion object {
        const val requestCode = 0
        
    }
}
