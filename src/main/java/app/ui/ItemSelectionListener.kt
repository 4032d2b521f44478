/*
 * Routes a selection to one of three targets chosen by type. Type 0 un-hides the list selection of
 * a PopupHolder's dropdown, type 1 passes the position to the SearchView's q, and any other type
 * updates a ContactViewHolder's contact type. target must match its type, or the cast throws
 * ClassCastException.
 */
package app.ui

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.Spinner
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ui.ContactViewHolder
import app.contacts4.ContactType

class ItemSelectionListener(
    @JvmField val target: Any,
    @JvmField val type: Int
) : OnItemSelectedListener {
    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (type) {
            // INVALID_POSITION leaves the dropdown as it was.
            0 -> if (position != AdapterView.INVALID_POSITION) {
                (target as PopupHolder).dropdown?.setListSelectionHidden(false)
            }
            1 -> (target as SearchView).q(position)
            else -> {
                val viewHolder = target as ContactViewHolder
                // A holder at NO_POSITION is no longer bound to an item, so its contact is left
                // untouched.
                if (viewHolder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // The selected item must be exactly the string PHONE or EMAIL; anything else
                    // throws IllegalStateException.
                    val newType = when ((viewHolder.binding.content as Spinner).getItemAtPosition(position)) {
                        "PHONE" -> ContactType.PHONE
                        "EMAIL" -> ContactType.EMAIL
                        else -> throw IllegalStateException("Unrecognized spinner type: ${(viewHolder.binding.content as Spinner).getItemAtPosition(position)}")
                    }
                    // The model and the view are both updated, so they stay in step.
                    viewHolder.contact.type = newType
                    viewHolder.applyContactType(newType)
                }
            }
        }
    }

    /**
     * Clearing the selection changes nothing.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
