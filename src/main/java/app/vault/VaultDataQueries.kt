package app.vault

import app.database.BaseQuery
import java.util.concurrent.CopyOnWriteArrayList

class VaultDataQueries(
    val database: VaultQueries,
    val driver: el.k_2
) : dl.f_2(driver) {
    /**
     * Lists gathered by VaultFolderListenersQuery for refresh notifications.
     */
    val listenersOne = CopyOnWriteArrayList<BaseQuery<*>>()
    val listenersTwo = CopyOnWriteArrayList<BaseQuery<*>>()
    val listenersThree = CopyOnWriteArrayList<BaseQuery<*>>()

}
