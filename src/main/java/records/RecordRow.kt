package records

/** A row of four columns (name, path, created, updated) that MultiActionLambda can bind. */
data class RecordRow(val name: String, val path: String, val createdAt: Long, val updatedAt: Long)
