/*
 * Confirmation dialog for deleting: it inflates the delete-folder layout and hooks the OK and
 * Cancel buttons to DeleteClickListener with this fragment. sendResult reports a choice through
 * setFragmentResult under DeleteConfirmation_Result. The bundle carries the Action name and the
 * fragment tag, so a listener can tell which shown instance answered.
 */
package com.garlano.calculatorvault.screens.main.common

import androidx.appcompat.app.AlertDialog.Builder as AlertBuilder
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import calculator.vault.hide.app.lock.photos.free.R
import app.vault.dialogs.DeleteClickListener
import views.ViewFinder

class DeleteConfirmationDialog : DialogFragment() {

    @Keep
    enum class Action {
        OK, CANCEL
    }

    companion object {
        @JvmField
        val resultCode: Int = 0
    }

    fun sendResult(action: Action) {
        // For example, OK yields data "OK"; sender is null if the dialog was shown without a tag.
        setFragmentResult("DeleteConfirmation_Result", bundleOf("data" to action.name, "sender" to tag))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = layoutInflater.inflate(R.layout.dialog_delete_folder_confirmation, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.button_cancel
        val buttonCancel = ViewFinder.findChildView(R.id.button_cancel, rootView) as Button?
        if (buttonCancel != null) {
            missingId = R.id.button_ok
            val buttonOk = ViewFinder.findChildView(R.id.button_ok, rootView) as Button?
            if (buttonOk != null) {
                val dialog = AlertBuilder(requireContext())
                    .setView(rootView as LinearLayout)
                    .create()
                buttonOk.setOnClickListener(DeleteClickListener(this, DeleteClickListener.ACTION_OK))
                buttonCancel.setOnClickListener(DeleteClickListener(this, 1))
                // A transparent window background leaves only the inflated layout's own drawing
                // visible instead of the default dialog background.
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                return dialog
            }
        }
        // Reached when either lookup returns null; missingId is updated before each lookup, so if
        // button_ok is absent the message names button_ok.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
