package contactimport

import app.contact.ui.ContactsAdapterListener
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.calculatorvault.screens.main.listcontacts.importcontact.ContactImportFragment

/** After a contact is (de)selected: the import button is enabled and counts the selection. */
class ContactDetailOpener(val fragment: ContactImportFragment) : ContactsAdapterListener {
    override fun onSelectionChanged(count: Int) {
        val button = fragment.binding?.ctaImport ?: return
        button.isEnabled = count > 0
        button.text = if (count <= 0) fragment.getString(R.string.TRANS_VAULT_IMPORT)
        else fragment.getString(R.string.TRANS_VAULT_IMPORT) + " (" + count + ")"
    }
}
