/*
 * Holds one phone row and wires three buttons of its binding to PhoneActionListener, using one
 * shared callback and kinds 0, 1 and 2.
 */
package app.contacts3

import android.widget.ImageButton
import app.contact.model.PhoneContact
import app.ui.binding.NotifRadioBinding

internal class PhoneViewHolder(
    val binding: NotifRadioBinding,
    listener: (ContactAction) -> Unit
) : ContactViewHolder(
    binding.root
) {
    lateinit var item: PhoneContact

    init {
        with(binding.firstOption as ImageButton) {
            setOnClickListener(PhoneActionListener(holder = this@PhoneViewHolder, listener, 0))
        }
        // thirdOption gets kind 1 (SMS) and secondOption gets kind 2 (copy), so the kinds do not
        // follow the option names.
        with(binding.thirdOption as ImageButton) {
            setOnClickListener(PhoneActionListener(holder = this@PhoneViewHolder, listener, 1))
        }
        with(binding.secondOption as ImageButton) {
            setOnClickListener(PhoneActionListener(holder = this@PhoneViewHolder, listener, 2))
        }
    }
}
