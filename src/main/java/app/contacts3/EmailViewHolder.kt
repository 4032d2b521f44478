/*
 * Holds one email row and gives two of its buttons click listeners that share one callback: kind 0
 * sends mail and kind 1 copies.
 */
package app.contacts3

import android.widget.ImageButton
import app.contact.model.EmailContact
import app.ui.binding.MultiRootBinding

internal class EmailViewHolder(
    val binding: MultiRootBinding,
    listener: (ContactAction) -> Unit
) : ContactViewHolder(
    binding.root
) {
    /**
     * The adapter sets this in onBindViewHolder, and the listeners read it on each tap.
     */
    lateinit var item: EmailContact

    init {
        with(binding.first as ImageButton) {
            setOnClickListener(EmailActionListener(holder = this@EmailViewHolder, listener, 0))
        }
        with(binding.content as ImageButton) {
            setOnClickListener(EmailActionListener(holder = this@EmailViewHolder, listener, 1))
        }
    }
}
