/*
 * Handles clicks on the options dialog by index: 0 and 1 only dismiss it, 2 reports NEW_CONTACT,
 * and any other index reports IMPORT_FROM_SYSTEM. A reported option travels as a bundle whose key
 * data holds the enum constant's name. ChatMediaUtils.sendResult delivers it under the request key
 * CreateContactOptions_Result, and then the dialog is dismissed. Every branch reaches the dialog
 * through the presenter's view rather than the stored dialog field.
 */
package app.contacts2

import android.view.View
import androidx.core.os.bundleOf
import com.garlano.calculatorvault.screens.main.listcontacts.create.UICreateContactOptions
import app.di.executors.ChatMediaUtils

class CreateContactOptionsListener(
    private val dialog: CreateContactOptionsDialog,
    private val optionIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (optionIndex) {
            0 -> (dialog.presenter.requireView() as CreateContactOptionsDialog).dismiss()
            1 -> (dialog.presenter.requireView() as CreateContactOptionsDialog).dismiss()
            2 -> {
                val presenter = dialog.presenter
                val target = presenter.requireView() as CreateContactOptionsDialog
                val option = UICreateContactOptions.NEW_CONTACT
                // The bundle holds the constant's name string, not the enum itself, so a receiver
                // can rebuild it with UICreateContactOptions.valueOf.
                val result = Pair("data", option.name)
                val bundle = bundleOf(result)
                ChatMediaUtils.sendResult(bundle, target, "CreateContactOptions_Result")
                (presenter.requireView() as CreateContactOptionsDialog).dismiss()
            }

            else -> {
                val presenter = dialog.presenter
                val target = presenter.requireView() as CreateContactOptionsDialog
                val option = UICreateContactOptions.IMPORT_FROM_SYSTEM
                val result = Pair("data", option.name)
                val bundle = bundleOf(result)
                ChatMediaUtils.sendResult(bundle, target, "CreateContactOptions_Result")
                (presenter.requireView() as CreateContactOptionsDialog).dismiss()
            }
        }
    }
}
