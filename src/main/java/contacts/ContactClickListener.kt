/*
 * Handles the save and back actions of the new-contact form, picked by id. Id 1 clears focus and
 * reads the name, relationship and visible contact rows from the fragment, then checks them. If
 * they pass, it starts SaveContactCoroutine on the presenter's IO dispatcher. Every other id
 * navigates up.
 */
package contacts

import android.view.View
import androidx.navigation.fragment.findNavController
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listcontacts.newcontact.ContactNewFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ui.showMessage

class ContactClickListener(
    private val parent: ContactNewFragment,
    private val id: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            1 -> {
                parent.requireActivity().currentFocus?.clearFocus()
                parent.presenter.let { presenter ->
                    parent.binding!!.contactName.text.toString().let { name ->
                        parent.binding!!.contactRelationship.text.toString().let { relationship ->
                            parent.getVisibleContacts().let { contacts ->
                                when {
                                    // Checks run in order, and only one message is shown: a blank
                                    // name is reported before blank rows.
                                    name.isBlank() -> (presenter.view as ContactNewFragment)
                                        .showMessage(parent.getString(R.string.TRANS_CONTACTS_ERROR_NAME_EMPTY))
                                    // A single row with a blank value blocks the whole save, for
                                    // example an empty phone row that was added and never filled.
                                    contacts.filter { it.value.isBlank() }.isNotEmpty() -> (presenter.view as ContactNewFragment)
                                        .showMessage(parent.getString(R.string.TRANS_CONTACTS_ERROR_CONTACTS_EMPTY))
                                    else -> {
                                        // Read before the coroutine starts. It is null for a new
                                        // contact, which makes the save insert rather than update.
                                        val detail = presenter.contactDetail
                                        GlobalScope.launch(presenter.schedulerProvider.io()) {
                                            SaveContactCoroutine(contacts, detail, presenter, name, relationship).save()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                (parent.presenter.view as ContactNewFragment).findNavController().navigateUp()
            }
        }
    }
}
