package app.converter

import com.squareup.sqldelight.ColumnAdapter

/** Stores a list of strings in one text column, comma-separated. */
object StringListConverter : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String): List<String> =
        if (databaseValue.isEmpty()) emptyList() else databaseValue.split(",")

    override fun encode(value: List<String>): String = value.joinToString(",")
}
