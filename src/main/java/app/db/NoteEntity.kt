package app.db

/** A note row as ContactMapper builds it: id, content, timestamp and one more number. */
data class NoteEntity(val id: Long, val content: String?, val timestamp: Long, val value: Long)
