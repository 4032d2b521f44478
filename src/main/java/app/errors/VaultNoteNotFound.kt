package app.errors

/** No note has this id. */
class VaultNoteNotFound(val noteId: Long) : Exception("Note $noteId not found")
