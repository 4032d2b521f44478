/*
 * Immutable note record whose equality covers all four fields, not just noteId.
 */
package app.vault3

/**
 * Holds data of a note.
 */
class VaultNote(
    val noteId: Long,
    val title: String,
    val content: String,
    val lastEditedAt: Long
) {
    /**
     * Two notes with the same noteId are still unequal if their lastEditedAt, title or content
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VaultNote) return false
        if (noteId != other.noteId) return false
        if (lastEditedAt != other.lastEditedAt) return false
        if (title != other.title) return false
        if (content != other.content) return false
        return true
    }

    /**
     * Combines the four fields that equals compares, multiplying by 31 at each step, so equal
     * notes get equal hashes.
     */
    override fun hashCode(): Int {
        var result = noteId.hashCode()
        result = 31 * result + lastEditedAt.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    /**
     * Prints noteId as id and lastEditedAt as lastEditedTimestamp.
     */
    override fun toString(): String {
        return "VaultNote(id=$noteId, lastEditedTimestamp=$lastEditedAt, title=$title, content=$content)"
    }
}
