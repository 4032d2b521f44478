/*
 * Fills the contact detail screen from a loaded VaultContactDetail; FetchContactCoroutine calls it
 * on the main dispatcher because it changes views.
 */
package app.contactdetail

import android.widget.TextView
import app.contact.model.VaultContactDetail
import com.garlano.calculatorvault.screens.main.listcontacts.detail.ContactDetailFragment

class UpdateContactViewCoroutine(val presenter: ContactDetailPresenter, val contactInfo : VaultContactDetail) {
        fun run() {
            val name = contactInfo.name
            val relationship = contactInfo.relationship
            (presenter.view as ContactDetailFragment).binding?.let { binding ->
                binding.titleView.text = name
                (binding.contentView as TextView).text = relationship
            }

            // The text block above is skipped when binding is null, but a null adapter makes !!
            // throw before submitList.
            val contacts = contactInfo.contacts
            (presenter.view as ContactDetailFragment).adapter!!.submitList(contacts)
        }
    }
