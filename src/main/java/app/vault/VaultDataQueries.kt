/*
 * Runs the SQL for vault notes and keeps three lists of registered queries. getAll registers its
 * query on listenersOne. deleteNoteById removes a row and then passes notifyQueries a builder that
 * gathers listenersTwo, listenersOne and listenersThree from database.notes. The mapper of getAll
 * gets non-null columns, so a NULL in any column throws NullPointerException.
 */
package app.vault

import app.database.BaseQuery
import app.database.DriverQuery
import app.db.driver.SqlDatabase
import database.TransacterBase
import java.util.concurrent.CopyOnWriteArrayList

class VaultDataQueries(
    @JvmField val database: VaultQueries,
    @JvmField val driver: SqlDatabase
) : TransacterBase(driver) {
    @JvmField val listenersOne = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val listenersTwo = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val listenersThree = CopyOnWriteArrayList<BaseQuery<*>>()

    /** Every note, the last edited first. */
    fun getAll(mapper: (Any, Any, Any, Any) -> Any) = DriverQuery<Any>(
        -1497337009, listenersOne, driver, "vaultNotes.sq", "getAll",
        "SELECT id, timestamp, title, content FROM vaultNotes\nORDER BY timestamp DESC"
    ) { cursor -> mapper(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getString(2)!!, cursor.getString(3)!!) }

    fun deleteNoteById(id: Long) {
        // Deleting an id with no row changes nothing, but notifyQueries still runs after the
        // delete.
        driver.execute(-1186346578, "DELETE FROM vaultNotes\nWHERE id = ?") { bindLong(1, id) }
        notifyQueries(-1186346578, VaultFolderListenersQuery(this, 0))
    }

}
