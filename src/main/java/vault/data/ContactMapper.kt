package vault.data

import app.contact.model.EmailContact
import app.contact.model.PhoneContact
import app.converter.ContactCategory
import app.db.NoteEntity
import app.vault3.VaultNote

/** kind 0: domain note and a long value to a note row; otherwise contact value and category to a contact entry. */
class ContactMapper(private val kind: Int) : Function2<Any, Any, Any> {
    /**
     * This is the shared kind-1 mapper for contact rows.
     */
    companion object { val instance = ContactMapper(1) }
    override fun invoke(p1: Any, p2: Any): Any = when (kind) {
        0 -> {
            val domainNote = p1 as VaultNote
            // p2 becomes the last NoteEntity field. A value that is not a Number throws
            // ClassCastException.
            NoteEntity(domainNote.noteId, domainNote.content, domainNote.lastEditedAt, (p2 as Number).toLong())
        }
        else -> when (p2 as ContactCategory) {
            ContactCategory.PHONE -> PhoneContact(p1 as String)
            ContactCategory.EMAIL -> EmailContact(
                email = p1 as String,
            )
        }
    }
}
