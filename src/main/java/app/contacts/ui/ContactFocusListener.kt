/*
 * Copies the EditText text into the holder's bound contact when the field loses focus, skipping
 * holders no longer bound to an adapter position.
 */
package app.contacts.ui

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

class ContactFocusListener(
    private val contactViewHolder: ContactViewHolder
) :
    View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        contactViewHolder.run {
            // Commit value on lost focus
            if (!hasFocus && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                // Assumes binding.first is an EditText.
                val value = (binding.first as EditText).text.toString()
                contact.value = value
            }
        }
    }
}
