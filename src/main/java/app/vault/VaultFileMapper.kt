package app.vault

import vault.data.VaultItemFactory

class VaultFileMapper(
    private val factory: VaultItemFactory,
    private val queries: VaultFileQueries,
    private val kind: Int
) : (fl.b_2) -> Any? {

    override fun invoke(cursor: fl.b_2): Any? {
        // Columns are read by position 0 to 7, so the SELECT must list them in this order; any
        // null column throws.
        val row = cursor as el.a_2
        return factory.create(
            id = row.a(0)!!,
            folderId = row.a(1)!!,
            name = row.getString(2)!!,
            category = queries.database.executor.kindAdapter.a(row.getString(3)!!),
            importedTimestamp = row.a(4)!!,
            vaultPath = row.getString(5)!!,
            originalPath = row.getString(6)!!,
            fromContentProvider = row.a(7)!! == 1L
        )
    }
}
