/*
 * Runs the folder statements and keeps the lists of queries registered on folder data.
 * insertFolder writes a row and then passes FolderFileListenersQuery kind 0 to a.
 * getAllWithFileCount registers on folderCountListeners, one of the lists kind 0 gathers. Its LEFT
 * JOIN with COUNT(vaultFiles.id) gives a folder without files one row with count 0. Folders with
 * equal creation timestamps are ordered by id.
 */
package app.vault

import app.database.BaseQuery
import app.database.DriverQuery
import app.db.driver.SqlDatabase
import database.TransacterBase
import java.util.concurrent.CopyOnWriteArrayList
import vault.data.VaultQueryLambda

class VaultFolderQueries(
    @JvmField val database: VaultQueries,
    @JvmField val driver: SqlDatabase
) : TransacterBase(driver) {

    /**
     * FolderFileListenersQuery reads folderListeners, folderCountListeners and
     * folderDeleteListeners for both of its kinds.
     */
    @JvmField val folderListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val folderDeleteListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val folderCountListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val unusedListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    @JvmField val folderAllListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    /**
     * Unlike the other lists, this one holds sqldelight Query objects rather than BaseQuery.
     */
    @JvmField val selectLastInsertedRow = CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>>()

    fun insertFolder(creationTimestamp: Long, name: String) {
        // The SQL lists name before creation_timestamp, the same order in which VaultQueryLambda
        // receives them.
        driver.execute(
            671123036,
            """
                |INSERT INTO vaultFolders(name, creation_timestamp)
                |VALUES (?, ?)
                """.trimMargin(),
            VaultQueryLambda(name, creationTimestamp, 2)
        )

        a(671123036, FolderFileListenersQuery(this, 0))
    }

    fun isValidFolder(id: Long) = FolderOrNoteQuery(this, id)

    /** Every folder with the number of files in it, oldest first. */
    fun getAllWithFileCount(mapper: (Any, Any, Any, Any) -> Any) = DriverQuery<Any>(
        -1307512411, folderCountListeners, driver, "vaultFolders.sq", "getAllWithFileCount",
        """
            |SELECT vaultFolders.id, vaultFolders.name, vaultFolders.creation_timestamp, COUNT(vaultFiles.id)
            |FROM vaultFolders LEFT JOIN vaultFiles ON vaultFiles.folderId = vaultFolders.id
            |GROUP BY vaultFolders.id
            |ORDER BY vaultFolders.creation_timestamp ASC, vaultFolders.id ASC
            """.trimMargin()
    ) { cursor -> mapper(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getLong(2)!!, cursor.getLong(3)!!) }
}
