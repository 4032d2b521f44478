package app.vault

import app.database.BaseQuery
import java.util.concurrent.CopyOnWriteArrayList
import vault.data.VaultQueryLambda

class VaultFolderQueries(
    val database: VaultQueries,
    val driver: el.k_2
) : dl.f_2(driver) {

    /**
     * Read by FolderFileListenersQuery when a folder statement notifies.
     */
    val folderListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val folderDeleteListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val folderCountListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val unusedListeners = CopyOnWriteArrayList<BaseQuery<*>>()
    val folderAllListeners = CopyOnWriteArrayList<BaseQuery<*>>()

    fun insertFolder(creationTimestamp: Long, name: String) {
        driver.c(
            671123036,
            """
                |INSERT INTO vaultFolders(name, creation_timestamp)
                |VALUES (?, ?)
                """.trimMargin(),
            VaultQueryLambda(name, creationTimestamp, 2)
        )

        // Kind 0 refreshes only folder, folder-count and folder-delete listeners; file queries are
        // not re-run after a folder insert.
        a(671123036, FolderFileListenersQuery(this, 0))
    }
}
