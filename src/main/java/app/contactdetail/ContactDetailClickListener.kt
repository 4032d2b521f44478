/*
 * Handles clicks on the contact detail screen, with action choosing the result: 0 navigates up, 1
 * opens a delete confirmation dialog, and any other value opens ContactNewFragmentAction for the
 * current contact.
 */
package app.contactdetail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.di.ContactNewFragmentAction
import com.garlano.calculatorvault.screens.main.common.DeleteConfirmationDialog
import com.garlano.calculatorvault.screens.main.listcontacts.detail.ContactDetailFragment

internal class ContactDetailClickListener(val fragment: ContactDetailFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (fragment.presenter.view as ContactDetailFragment).findNavController().navigateUp()
            }
            1 -> { // Delete contact
                val target: Fragment = fragment.presenter.view as ContactDetailFragment
                // The dialog is shown through the child fragment manager with a null tag, so it
                // becomes a child of the detail fragment.
                DeleteConfirmationDialog().show(target.childFragmentManager, null)
            }
            else -> {
                val presenter = fragment.presenter
                val target = presenter.view as ContactDetailFragment
                // This throws IllegalStateException if the id was never assigned.
                val contactId = presenter.vaultContactPersonId
                target.findNavController().navigate(ContactNewFragmentAction(contactId.toString()))
            }
        }
    }
}
