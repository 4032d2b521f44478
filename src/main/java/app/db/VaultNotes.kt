package app.db

/** A vaultNotes row. */
data class VaultNotes(val id: Long, val title: String, val content: String, val timestamp: Long)
