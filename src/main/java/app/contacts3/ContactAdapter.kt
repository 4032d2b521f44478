/*
 * Shows contact entries in a RecyclerView, with one row layout for phone entries and one for email
 * entries. getItemViewType maps each entry to view type 0 or 1, onCreateViewHolder inflates the
 * matching layout into a holder, and onBindViewHolder stores the entry in that holder and writes
 * its number or address into the row. Holders pass button taps to the adapter's listener as
 * ContactAction objects. List diffing is left to the ListAdapter base and the supplied callback.
 */
package app.contacts3

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.contact.model.ContactEntry
import app.contact.model.EmailContact
import app.contact.model.PhoneContact
import app.ui.binding.MultiRootBinding
import app.ui.binding.NotifRadioBinding
import views.ViewFinder as ViewHelpers
import calculator.vault.hide.app.lock.photos.free.R

internal class ContactAdapter(
    diffCallback: DiffUtil.ItemCallback<ContactEntry>
) : ListAdapter<ContactEntry, ContactViewHolder>(
    diffCallback
) {
    /**
     * Receives every action from every row. Holders reach it through a lambda that reads this
     * property on each tap, so it can be set or replaced after rows exist, and taps are dropped
     * while it is null.
     */
    var listener: ((ContactAction) -> Unit)? = null

    /**
     * These numbers must match the branches in onCreateViewHolder: 0 builds a PhoneViewHolder and
     * 1 builds an EmailViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PhoneContact -> 0
            is EmailContact -> 1
        }
    }

    /**
     * The casts rely on getItemViewType and onCreateViewHolder agreeing on the type. The item
     * stored here is what the click listeners read later.
     */
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is PhoneContact -> {
                (holder as PhoneViewHolder).apply {
                    this.item = item
                    (binding.container as TextView).text = item.phone
                }
            }

            is EmailContact -> {
                (holder as EmailViewHolder).apply {
                    this.item = item
                    (binding.second as TextView).text = item.email
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        when (viewType) {
            0 -> {
                // Id of the first required child view that could not be found
                var missingId = R.id.message
                val inflater = ViewHelpers.layoutInflaterFrom(parent)
                val root = inflater.inflate(R.layout.item_contact_phone, parent, false)
                // Children are looked up in the order call, copy, message, phone, and the first
                // one that is null decides the error. For example, if call and copy are found but
                // message is missing, missingId keeps its starting value R.id.message.
                val call = ViewHelpers.findChild(R.id.call, root) as ImageButton?
                if (call != null) {
                    val copy = ViewHelpers.findChild(R.id.copy, root) as ImageButton?
                    if (copy != null) {
                        val message = ViewHelpers.findChild(R.id.message, root) as ImageButton?
                        if (message != null) {
                            // This is set before the lookup so that a missing phone text view is
                            // reported under its own id.
                            missingId = R.id.phone
                            val phone = ViewHelpers.findChild(R.id.phone, root) as TextView?
                            if (phone != null) {
                                // A ViewGroup root picks the constructor that keeps the row in root and the
                                // number in container, as the holder and onBindViewHolder read them.
                                val binding = NotifRadioBinding(root as ViewGroup, call, copy, message, phone, 7)
                                return PhoneViewHolder(binding) {
                                    listener?.invoke(it)
                                }
                            }
                        }
                    } else {
                        missingId = R.id.copy
                    }
                } else {
                    missingId = R.id.call
                }
                // This is reached only after a failed lookup, and the message names the resource
                // of the missing child.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }

            1 -> {
                // Id of the first required child view that could not be found
                var missingId = R.id.message
                val inflater = ViewHelpers.layoutInflaterFrom(parent)
                val root = inflater.inflate(R.layout.item_contact_email, parent, false)
                // Email rows need copy, email and message, checked in that order. missingId starts
                // as message because message is the only branch that does not reassign it.
                val copy = ViewHelpers.findChild(R.id.copy, root) as ImageButton?
                if (copy != null) {
                    val email = ViewHelpers.findChild(R.id.email, root) as TextView?
                    if (email != null) {
                        val message = ViewHelpers.findChild(R.id.message, root) as ImageButton?
                        if (message != null) {
                            val binding = MultiRootBinding(root as RelativeLayout, copy, email, message, 6)
                            return EmailViewHolder(binding) { listener?.invoke(it) }
                        }
                    } else {
                        missingId = R.id.email
                    }
                } else {
                    missingId = R.id.copy
                }
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }

            else -> throw RuntimeException("Unrecognized viewType=$viewType")
        }
    }
}
