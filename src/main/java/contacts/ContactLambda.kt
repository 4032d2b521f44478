package contacts

import com.garlano.calculatorvault.screens.main.listcontacts.newcontact.ContactNewFragment
import app.contacts4.ContactType
import app.contacts4.UIContactRow

class ContactLambda(
    private val parent: ContactNewFragment,
    private val id: Int,
) : Function0<Any?> {

    override fun invoke(): Any? =
        when (id) {
            // Gives null when the argument is absent. A non-numeric value throws
            // NumberFormatException.
            0 -> parent.requireArguments().getString("com.garlano.CONTACT_ID")?.toLong()
            else -> parent.presenter.let { presenter ->
                parent.adapter!!.itemCount.let {
                    (presenter.view as ContactNewFragment).adapter!!.run {
                        // Adds an empty phone row indexed by the current size, so with 3 rows the
                        // new one gets index 3.
                        submitList(currentList + UIContactRow(currentList.size, ContactType.PHONE, ""))
                    }
                }
            }
        }
}
