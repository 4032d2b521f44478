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
                        // Adds an empty phone row with the next id after the highest, so with rows
                        // 0 and 2 the new one gets 3 (removal filters by id).
                        submitList(currentList + UIContactRow((currentList.maxOfOrNull { it.id } ?: -1) + 1, ContactType.PHONE, ""))
                    }
                }
            }
        }
}
