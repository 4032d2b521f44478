/*
 * Turns four raw query column values into a VaultContactPerson, VaultFolder or VaultNote, chosen
 * by kind. The companion holds one shared instance for each kind. Values are cast by position, so
 * a column of the wrong type throws ClassCastException. Numeric columns are widened with toLong.
 */
package vault.data

import app.vault3.VaultNote
import com.garlano.calculatorvault.domain.vault.VaultFolder
import com.garlano.calculatorvault.domain.vault.contact.VaultContactPerson

/** Builds contact persons (kind 0), folders (kind 1) or notes (otherwise) from query rows. */
class VaultEntityFactory(private val kind: Int) : Function4<Any, Any, Any, Any, Any> {
    companion object {
        val contactPersonFactory = VaultEntityFactory(0)
        val folderFactory = VaultEntityFactory(1)
        val privateNoteFactory = VaultEntityFactory(2)
    }

    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any = when (kind) {
        0 -> VaultContactPerson(
            id = (p1 as Number).toLong(),
            name = p2 as String,
            relationship = p3 as String,
            importedTimestamp = (p4 as Number).toLong()
        )
        // filesCount goes through toLong().toInt(), so a count above Int.MAX_VALUE wraps around.
        1 -> VaultFolder(
            id = (p1 as Number).toLong(),
            name = p2 as String,
            creationDateMillis = (p3 as Number).toLong(),
            filesCount = (p4 as Number).toLong().toInt(),
        )
        else -> VaultNote(
            noteId = (p1 as Number).toLong(),
            lastEditedAt = (p2 as Number).toLong(),
            title = p3 as String,
            content = p4 as String,
        )
    }
}
