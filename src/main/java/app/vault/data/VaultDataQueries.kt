package app.vault.data

import app.contact.ContactNotFoundException
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl

class VaultDataQueries(
        private val dataSource: ContentVault,
        val queryId: Int
) {

    /**
     * queryId picks the list: 4 contacts, 5 audio, 6 images, 7 videos, 10 folders with file
     * counts; any other value returns notes.
     */
    suspend fun queryAll(): List<Any> =
            when (queryId) {
                // Every branch casts the data source to VaultDataSourceImpl; another ContentVault
                // implementation throws ClassCastException.
                4 -> (dataSource as VaultDataSourceImpl).database.contactsQueries.getAllPeople(
                        mapper = contactPersonMapper
                ).executeAsList()
                5 -> (dataSource as VaultDataSourceImpl).database.filesQueries.getAllByType(
                        type = app.converter.MediaType.AUDIO,
                        mapper = audioFileMapper
                ).executeAsList()
                6 -> (dataSource as VaultDataSourceImpl).database.filesQueries.getAllByType(
                        type = app.converter.MediaType.IMAGE,
                        mapper = imageFileMapper
                ).executeAsList()
                7 -> (dataSource as VaultDataSourceImpl).database.filesQueries.getAllByType(
                        type = app.converter.MediaType.VIDEO,
                        mapper = videoFileMapper
                ).executeAsList()
                10 -> (dataSource as VaultDataSourceImpl).database.foldersQueries.getAllWithFileCount(
                        mapper = folderWithCountMapper
                ).executeAsList()
                else -> (dataSource as VaultDataSourceImpl).database.notesQueries.getAll(mapper = noteMapper)
                        .executeAsList()
            }

    /**
     * The same queryId picks the action: 1 deletes a contact, 3 loads one, 9 loads a file, any
     * other value deletes a note.
     */
    suspend fun runById(id: Long): Any? =
            when (queryId) {
                1 -> (dataSource as VaultDataSourceImpl).database.contactsQueries.deletePersonById(
                        person_id = id
                )
                3 -> {
                    val impl = dataSource as VaultDataSourceImpl
                    // A null result becomes ContactNotFoundException, so this branch never returns
                    // null.
                    impl.database.contactsQueries.transactionWithResult {
                        impl.getContactDetail(id)
                    } ?: throw ContactNotFoundException(id)
                }
                9 -> (dataSource as VaultDataSourceImpl).getFileById(id)
                else -> (dataSource as VaultDataSourceImpl).database.notesQueries.deleteNoteById(
                        id = id
                )
            }

    fun changeFileFolder(
            fileId: Long,
            folderId: Long
    ) {
        val database = (dataSource as VaultDataSourceImpl).database
        // Both ids are checked first, so a missing file or invalid folder throws before any update
        // runs.
        if (!database.filesQueries.existsById(fileId).executeAsOne()) {
            throw Throwable("Error changing folder (fileId=$fileId doesn't exist)")
        }
        if (!database.foldersQueries.isValidFolder(folderId).executeAsOne()) {
            throw Throwable("Error changing folder (folderId=$folderId is invalid")
        }
        database.filesQueries.updateFolder(folderId, fileId)
    }
}
