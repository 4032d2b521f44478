/*
 * Row holder for one editable contact, built from a MultiRootBinding with a type spinner in
 * content, a delete button in second and a value field in first. The constructor wires all three
 * to listeners that take this holder. ContactFocusListener reads contact, which the adapter
 * assigns on each bind. applyContactType then picks the value field's keyboard for the contact's
 * type.
 */
package app.contacts.ui

import android.text.InputType
import android.widget.Spinner
import android.widget.TextView
import app.contacts.ui.BaseViewHolder as ContactListViewHolder
import app.contacts4.ContactType
import app.contacts4.UIContactRow
import app.ui.binding.MultiRootBinding
import app.ui.ItemSelectionListener
import app.vault.calculator.CalculatorButtonClickListener

class ContactViewHolder(
    val binding: MultiRootBinding,
    val listener: (UIContactRow) -> Unit
) : ContactListViewHolder(binding.root) {

    private companion object {
        val defaultFlags: Int = 0
    }

    init {
        (binding.content as Spinner).run {
            // Create type spinner adapter
            adapter = ContactTypeAdapter(
                binding.root.context,
                android.R.layout.simple_spinner_dropdown_item,
                ContactTypeAdapter.typeKeys
            )

            // Set listeners
            onItemSelectedListener = ItemSelectionListener(this@ContactViewHolder, 3)
        }

        binding.second.setOnClickListener(CalculatorButtonClickListener(this, 3))
        binding.first.onFocusChangeListener = ContactFocusListener(this)
    }

    /**
     * Reading this before the adapter assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var contact: UIContactRow

    /**
     * Replaces the whole inputType, so any input flags the layout set on the value field are
     * dropped.
     */
    fun applyContactType(contactType: ContactType) {
        val flags = when (contactType) {
            ContactType.PHONE -> InputType.TYPE_CLASS_PHONE
            // The variation alone has no class (TYPE_NULL), which shows no keyboard.
            ContactType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        (binding.first as TextView).inputType = flags
    }
}
