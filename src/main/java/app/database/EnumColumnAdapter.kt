/*
 * Stores an enum as its constant name. Decoding scans values, and first throws
 * NoSuchElementException when no name matches.
 */
package app.database

import com.squareup.sqldelight.ColumnAdapter

class EnumColumnAdapter<T : Enum<T>>(val values: Array<out T>) : ColumnAdapter<T, String> {
    override fun encode(value: T): String = value.name
    override fun decode(databaseValue: String): T = values.first { it.name == databaseValue }
}
