/*
 * Gathers the queries to notify after a note is deleted: listenersTwo, then listenersOne, then
 * listenersThree, all from database.notes. Each call copies them into a new list.
 */
package app.vault

import app.database.BaseQuery

class VaultFolderListenersQuery(
    private val queries: VaultDataQueries,
    private val kind: Int
) : () -> List<BaseQuery<*>> {

    override fun invoke(): List<BaseQuery<*>> {
        return queries.database.notes.listenersTwo
            .plus( queries.database.notes.listenersOne)
            .plus(queries.database.notes.listenersThree)
    }
}
