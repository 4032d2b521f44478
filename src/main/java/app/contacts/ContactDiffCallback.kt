package app.contacts

import androidx.recyclerview.widget.DiffUtil
import app.contacts4.UIContactRow
import com.garlano.calculatorvault.domain.vault.contact.VaultContactPerson

/** Contact rows are the same item when their ids match (vault persons, or the rows of the new-contact form). */
object ContactDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is VaultContactPerson && newItem is VaultContactPerson -> oldItem.id == newItem.id
        oldItem is UIContactRow && newItem is UIContactRow -> oldItem.id == newItem.id
        else -> oldItem == newItem
    }

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
