package app.contact.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VaultContactItemBinding

/** One device contact row; a tap toggles it in the adapter's selection. */
class ContactViewHolder(
    val adapter: ContactsAdapter,
    val binding: VaultContactItemBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val contact = adapter.currentList[position]
                if (!adapter.selectedContacts.remove(contact)) adapter.selectedContacts.add(contact)
                adapter.notifyItemChanged(position)
                adapter.listener?.onSelectionChanged(adapter.selectedContacts.size)
            }
        }
    }
}
