package app.vault.adapters

import com.squareup.sqldelight.ColumnAdapter

/** A table's column adapter (position kind in VaultQueries' constructor). */
class ColumnAdapterFactory(val kindAdapter: ColumnAdapter<*, String>, val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    val typeAdapter get() = kindAdapter as ColumnAdapter<Any, String>
    val categoryAdapter get() = typeAdapter
}
