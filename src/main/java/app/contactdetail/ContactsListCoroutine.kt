package app.contactdetail

import androidx.navigation.fragment.findNavController
import com.garlano.calculatorvault.screens.main.listcontacts.detail.ContactDetailFragment

/** After the contact was deleted: back to the contacts list. */
class ContactsListCoroutine(val presenter: ContactDetailPresenter) {
    fun run() {
        (presenter.view as? ContactDetailFragment)?.findNavController()?.navigateUp()
    }
}
