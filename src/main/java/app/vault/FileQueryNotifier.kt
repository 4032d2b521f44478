package app.vault

import app.database.BaseQuery

/** The queries an insert (kind 0) or delete (kind 1) of a file changes: the file lists and the folder counts. */
class FileQueryNotifier(private val queries: VaultFileQueries, private val kind: Int) : () -> List<BaseQuery<*>> {
    override fun invoke(): List<BaseQuery<*>> =
        queries.fileListeners + queries.folderListeners + queries.filesInFolderListeners + queries.vaultFoldersListeners +
            queries.sizeListeners + queries.countListeners + queries.allFilesListeners + queries.database.folders.folderCountListeners
}
