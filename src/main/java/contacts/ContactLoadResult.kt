/*
 * Pairs a loaded contact with its form rows for handing to the UI thread.
 */
package contacts

import app.contact.model.VaultContactDetail
import app.contacts4.UIContactRow

data class ContactLoadResult(
    val detail: VaultContactDetail,
    val uiContacts: List<UIContactRow>,
) {

    override fun toString(): String = "Result(detail=$detail, uiContacts=$uiContacts)"
}
