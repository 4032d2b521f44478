package app.contacts.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.contacts.ContactDiffCallback
import app.contacts.ui.BaseViewHolder as ContactListViewHolder
import androidx.recyclerview.widget.DiffUtil
import app.contacts4.ContactType
import app.contacts4.UIContactRow
import app.vault.calculator.CalculatorButtonClickListener
import app.ui.binding.MultiRootBinding
import calculator.vault.hide.app.lock.photos.free.R

/**
 * RecyclerView adapter for a list of contacts, with an additional item to add new contacts
 *
 * @property onAddClick Action to perform when 'Add contact' button is clicked
 *
 * @see UIContactRow
 */
class ContactsAdapter(
    val onAddClick: () -> Unit,
    val onContactChanged: (UIContactRow) -> Unit
) : ListAdapter<UIContactRow, ContactListViewHolder>(diffCallback) {

    private companion object {
        val VIEW_TYPE_CONTACT = 0
        val VIEW_TYPE_ADD_BUTTON = 1

        @Suppress("UNCHECKED_CAST")
        val diffCallback = ContactDiffCallback as DiffUtil.ItemCallback<UIContactRow>
    }

    init {
        // Start with a single empty phone contact
        submitList(mutableListOf(UIContactRow(currentList.size, ContactType.PHONE, "")))
    }

    /**
     * One slot past the list holds the add button, so the count is always at least 1.
     */
    override fun getItemCount() = super.getItemCount() + 1

    override fun getItemViewType(position: Int): Int {
        // The position equal to the list size is the add button. For example, 2 contacts give
        // positions 0 and 1 as contacts and 2 as the button.
        return if (position == currentList.size) VIEW_TYPE_ADD_BUTTON else VIEW_TYPE_CONTACT
    }

    override fun onBindViewHolder(holder: ContactListViewHolder, position: Int) {
        // Ignore ContentViewHolder
        when (holder) {
            is ContentViewHolder -> return
            is ContactViewHolder -> {
                // Retrieve item
                val contact = currentList[position]!!

                // Bind currently viewed contact
                holder.contact = contact

                // Control delete visibility
                val isDeleteVisible = (position > 0)
                // The first row never shows delete, so at least one contact row stays.
                holder.binding.second.isVisible = isDeleteVisible

                // Control typeSpinner selection
                val selection = when (contact.type) {
                    // These strings must match the typeLabels keys. An unmatched key makes indexOf
                    // return -1.
                    ContactType.PHONE -> "PHONE"
                    ContactType.EMAIL -> "EMAIL"
                }
                // The index comes from typeKeys because spinner positions use its sorted order,
                // not enum order.
                holder.binding.content.let {
                    it as Spinner
                }.setSelection(ContactTypeAdapter.typeKeys.indexOf(selection))

                // Control contactValue text
                holder.binding.first.let {
                    it as EditText
                }.setText(contact.value)

                // Apply contact type to contact value
                holder.applyContactType(contact.type)
            }
        }
    }

    /**
     * Only the two view types from getItemViewType are expected; anything else throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactListViewHolder {
        return when (viewType) {
            VIEW_TYPE_CONTACT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contact_new_fields, parent, false)
                // Id of the first required child that could not be found
                var missingId = R.id.contact_delete
                // Children are checked in the order delete, type, value.
                val button = ViewBindings.findChildViewById<ImageButton>(view, R.id.contact_delete)
                if (button != null) {
                    missingId = R.id.contact_type
                    val spinner = ViewBindings.findChildViewById<Spinner>(view, R.id.contact_type)
                    if (spinner != null) {
                        missingId = R.id.contact_value
                        val text = ViewBindings.findChildViewById<EditText>(view, R.id.contact_value)
                        if (text != null) {
                            // The layout root must be a RelativeLayout, or this cast throws.
                            // The spinner passed as Any picks the constructor that stores the delete
                            // button in second, the spinner in content and the value in first, as
                            // ContactViewHolder reads them.
                            val binding = MultiRootBinding(view as RelativeLayout, button, spinner as Any, text, 7)
                            return ContactViewHolder(binding, onContactChanged)
                        }
                    }
                }
                // Reached only when one of the three children is absent.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            VIEW_TYPE_ADD_BUTTON -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contact_new_add, parent, false)
                    ?: throw NullPointerException("rootView")
                // The root of the add layout must itself be the ImageButton.
                val button = view as ImageButton
                val temp = ContentViewHolder(button)

                // Hand clicks on the add button to onAddClick
                button.setOnClickListener(CalculatorButtonClickListener(onAddClick, 2))

                temp
            }

            else -> throw IllegalStateException("Unrecognized viewType=$viewType")
        }
    }
}
