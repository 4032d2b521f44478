/*
 * Backs one RecyclerView list in two modes chosen by viewType: 0 shows contacts with a selection
 * icon, and any other value shows notes. The mode picks the diff callback passed to the base
 * adapter, the item id, the row binding and how items are bound. Items must therefore match the
 * mode, VaultContactPerson for 0 and VaultNote otherwise. The selection tracker must be set before
 * any contact row is bound.
 */
package app.contacts

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.selection.SelectionTracker
import androidx.viewbinding.ViewBinding
import app.base.adapter.BindingAdapter
import app.ui.binding.ItemVaultNoteBinding
import app.ui.binding.VaultContactItemBinding
import views.ViewFinder.findChildViewById
import ui.layoutInflater
import app.vault.item.VaultItemDiffCallback
import app.vault3.VaultNote
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.domain.vault.contact.VaultContactPerson
import java.text.DateFormat
import java.util.Date

class ContactsAdapter(
    val viewType: Int,
) : BindingAdapter<Any, ViewBinding>(
    when (viewType) {
        0 -> ContactDiffCallback
        1 -> VaultItemDiffCallback(7)
        else -> ContactDiffCallback
    }
) {

    lateinit var tracker: SelectionTracker<Long>

    override fun getItemId(position: Int): Long {
        return when (viewType) {
            // Contact rows use the contact's own id as the stable key, so SelectionTracker keys
            // match item.id in bindItem; notes fall back to the base adapter's id.
            0 -> (getItem(position) as VaultContactPerson).id
            else -> super.getItemId(position)
        }
    }

    override fun inflateBinding(parent: ViewGroup): ViewBinding {
        return when (viewType) {
            0 -> VaultContactItemBinding.inflate(parent.layoutInflater, parent)
            else -> {
                // Inflates the row without attaching it to parent. Each required child is looked
                // up in turn, and missingId records the first one absent so the error names it;
                // for example, a layout lacking timestamp reports R.id.timestamp.
                val view = parent.layoutInflater.inflate(R.layout.item_vault_note, parent, false)
                var missingId = R.id.content
                val content = findChildViewById(R.id.content, view) as TextView?
                if (content != null) {
                    missingId = R.id.timestamp
                    val timestamp = findChildViewById(R.id.timestamp, view) as TextView?
                    if (timestamp != null) {
                        missingId = R.id.title
                        val title = findChildViewById(R.id.title, view) as TextView?
                        if (title != null) {
                            return ItemVaultNoteBinding(view as RelativeLayout, content, timestamp, title)
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        }
    }

    override fun bindItem(binding: ViewBinding, item: Any) {
        when (viewType) {
            0 -> {
                binding as VaultContactItemBinding
                item as VaultContactPerson
                binding.selectionIcon.visibility = if (tracker.isSelected(item.id)) View.VISIBLE else View.INVISIBLE
                binding.nameText.text = item.name
                binding.relationshipText.text = item.relationship
            }
            else -> {
                binding as ItemVaultNoteBinding
                item as VaultNote

                binding.title.text = item.title
                // Date reads lastEditedAt as epoch milliseconds, and it is shown in the default
                // locale's date and time style.
                binding.timestamp.text = DateFormat.getDateTimeInstance().format(Date(item.lastEditedAt))
                binding.content.text = item.content
            }
        }
    }

}
