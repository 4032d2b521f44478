package app.vault

import app.database.BaseQuery

/** The file queries a delete of a folder's files changes. */
class VaultFileListeners(private val queries: VaultFileQueries, private val kind: Int) : () -> List<BaseQuery<*>> {
    override fun invoke(): List<BaseQuery<*>> = FileQueryNotifier(queries, kind)()
}
