/*
 * Handles clicks on the contacts list screen. An actionType of 0 navigates up from the fragment
 * reached through its presenter's view, and any other value opens the create-contact options
 * dialog in that fragment's child fragment manager.
 */
package app.contacts

import android.view.View
import androidx.navigation.fragment.findNavController
import app.contacts2.CreateContactOptionsDialog
import com.garlano.calculatorvault.screens.main.listcontacts.ListContactsFragment

class ContactsClickListener(
    private val fragment: ListContactsFragment, private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                (fragment.presenter.view as ListContactsFragment).findNavController().navigateUp()
            }
            else -> {
                val view = fragment.presenter.view as ListContactsFragment
                CreateContactOptionsDialog().show(view.childFragmentManager, null)
            }
        }
    }

}
