/*
 * Builds the confirmation dialog for leaving chats from a layout that has a cancel button and a
 * yes button. It wires cancel to DialogClickListener kind 0 and yes to kind 1, and gives the
 * AlertDialog a transparent window background. onAttach must run before yes is clicked, because
 * that listener reads the host stored there. The host context has to implement
 * UserSelectionListener, or the cast throws.
 */
package app.chats.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

import calculator.vault.hide.app.lock.photos.free.R

import app.ui.binding.TwoButtonBarBinding

import androidx.viewbinding.ViewBindings
class ExitChatsDialogFragment : DialogFragment() {
    var listener: UserSelectionListener? = null
    lateinit var binding: TwoButtonBarBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as UserSelectionListener
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val viewInflate = layoutInflater.inflate(R.layout.dialog_exit_chats_confirmation, null, false)
        // missingId tracks the view being looked up, so the exception below names the first button
        // the layout lacks.
        var missingId = R.id.button_cancel
        val button = ViewBindings.findChildViewById(viewInflate, R.id.button_cancel) as Button?
        if (button != null) {
            missingId = R.id.button_yes
            val button2 = ViewBindings.findChildViewById(viewInflate, R.id.button_yes) as Button?
            if (button2 != null) {
                binding = TwoButtonBarBinding(
                    viewInflate as LinearLayout,
                    button,
                    button2,
                    2
                )
                button.setOnClickListener(DialogClickListener(this, 0))
                binding.rightButton.setOnClickListener(DialogClickListener(this, 1))
                val dialog = AlertDialog.Builder(requireContext()).setView(binding.root).create()
                val window = dialog.window
                if (window != null) {
                    // ColorDrawable(0) is fully transparent, which lets the layout's own
                    // background show.
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                return dialog
            }
        }
        val resourceName = viewInflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
