/*
 * Reports each text change's length to the fragment, together with the position given at
 * construction. Id 0 updates the name counter and any other id updates the relationship counter.
 * Only afterTextChanged acts.
 */
package contacts

import android.text.Editable
import android.text.TextWatcher
import com.garlano.calculatorvault.screens.main.listcontacts.newcontact.ContactNewFragment

class ContactTextWatcher(
    private val parent: ContactNewFragment,
    private val position: Int,
    private val id: Int,
) : TextWatcher {

    override fun onTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) = Unit
    override fun beforeTextChanged(sequence: CharSequence?, i1: Int, i2: Int, i3: Int) = Unit

    override fun afterTextChanged(sequence: Editable?) {
        when (id) {
            0 -> parent.updateNameCounter(sequence!!.length, position)
            else -> parent.updateRelationshipCounter(sequence!!.length, position)
        }
    }
}
