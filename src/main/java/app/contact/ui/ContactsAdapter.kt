/*
 * List adapter for device contacts on the import screen, which also holds the user's selection.
 * Selection lives in selectedContacts, and each bind reads it to show or hide the check icon and
 * to pick the row background. Submitting a new list clears the selection, so a refreshed list
 * always starts with nothing selected.
 */
package app.contact.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.VaultContactItemBinding
import app.domain.model.ContactSummary
import ui.layoutInflater
import calculator.vault.hide.app.lock.photos.free.R
import java.util.LinkedHashSet

class ContactsAdapter(diffCallback: DiffUtil.ItemCallback<ContactSummary>)
    : ListAdapter<ContactSummary, ContactViewHolder>(diffCallback) {

    var listener: ContactsAdapterListener? = null
    /**
     * Keeps insertion order, so the import visits contacts in the order they were selected;
     * membership is by ContactSummary equality.
     */
    val selectedContacts = LinkedHashSet<ContactSummary>()

    override fun submitList(list: List<ContactSummary>?) {
        super.submitList(list)
        // Clearing after super.submitList resets the selection on every new list, including a null
        // list.
        selectedContacts.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val inflater = parent.layoutInflater()
        val view = VaultContactItemBinding.inflate(inflater, parent)
        return ContactViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact = getItem(position)
        // The holder was created with this adapter, so this reads the same selection set.
        val selected = holder.adapter.selectedContacts.contains(contact)
        holder.binding.nameText.text = contact.name
        holder.binding.selectionIcon.visibility =
            if (selected) View.VISIBLE
            else View.GONE

        // Selected rows get the highlighted background and unselected rows get the normal one;
        // both cases are set so recycled views do not keep an old background.
        if (selected) {
            holder.binding.root.background = ContextCompat.getDrawable(
                holder.binding.root.context,
                R.drawable.folder_file_hide_selected_bg
            )
        } else {
            holder.binding.root.background = ContextCompat.getDrawable(
                holder.binding.root.context,
                R.drawable.folder_file_item_bg
            )
        }
    }
}
