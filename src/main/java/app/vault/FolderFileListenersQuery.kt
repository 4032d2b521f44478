/*
 * Builds the list of registered queries to notify after a folder or file write. Kind 0 joins the
 * three folder lists: general, count and delete. Any other kind adds seven file lists to those
 * three. Each call returns a new list with the queries registered at that moment.
 */
package app.vault

import app.database.BaseQuery

class FolderFileListenersQuery(
    private val queries: VaultFolderQueries,
    private val kind: Int
) : () -> List<BaseQuery<*>> {

    override fun invoke(): List<BaseQuery<*>> {
        when (kind) {
            // insertFolder uses kind 0, so count queries such as getAllWithFileCount are included
            // after a folder is created.
            0 -> return (queries.database.folders.folderListeners +
                    queries.database.folders.folderCountListeners).plus(
                queries.database.folders.folderDeleteListeners
            )

            else -> return queries.database.folders.folderListeners
                .plus(queries.database.files.vaultFoldersListeners).plus(
                    queries.database.files.folderListeners
                ).plus(queries.database.files.sizeListeners).plus(queries.database.files.filesInFolderListeners)
                .plus(queries.database.files.fileListeners).plus(queries.database.folders.folderCountListeners)
                .plus(queries.database.files.allFilesListeners)
                .plus(queries.database.files.countListeners)
                .plus(queries.database.folders.folderDeleteListeners)
        }
    }
}
