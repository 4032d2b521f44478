/*
 * Maps a fixed queryId to one database operation. Every branch casts the ContentVault to
 * VaultDataSourceImpl, so any other implementation fails with a ClassCastException. queryAll and
 * runById each pick their operation by queryId, and both fall back to notes when no branch
 * matches. changeFileFolder ignores queryId, checks both ids, then moves the file.
 */
package app.vault.data

import app.contact.ContactNotFoundException
import vault.data.ContentVault
import vault.data.VaultDataSourceImpl
import vault.data.VaultEntityFactory
import vault.data.VaultItemFactory

class VaultDataQueries(
        val dataSource: ContentVault,
        val queryId: Int
) {

    /**
     * Ids 4, 5, 6, 7 and 10 load contacts, audio, images, videos, and folders with file counts;
     * any other id, for example 1, loads all notes. Callers must know the element type from
     * queryId.
     */
    suspend fun queryAll(): List<Any> =
            when (queryId) {
                4 -> (dataSource as VaultDataSourceImpl).database.contacts.getAllPeople(
                        mapper = VaultEntityFactory.contactPersonFactory
                ).executeAsList() as List<Any>
                5 -> (dataSource as VaultDataSourceImpl).database.files.createFileQuery(
                        app.converter.MediaType.AUDIO,
                        VaultItemFactory.audioFactory
                ).executeAsList() as List<Any>
                6 -> (dataSource as VaultDataSourceImpl).database.files.createFileQuery(
                        app.converter.MediaType.IMAGE,
                        VaultItemFactory.imageFactory
                ).executeAsList() as List<Any>
                7 -> (dataSource as VaultDataSourceImpl).database.files.createFileQuery(
                        app.converter.MediaType.VIDEO,
                        VaultItemFactory.videoFactory
                ).executeAsList() as List<Any>
                10 -> (dataSource as VaultDataSourceImpl).database.folders.getAllWithFileCount(
                        mapper = VaultEntityFactory.folderFactory
                ).executeAsList() as List<Any>
                else -> (dataSource as VaultDataSourceImpl).database.notes.getAll(mapper = VaultEntityFactory.privateNoteFactory)
                        .executeAsList() as List<Any>
            }

    /**
     * Ids 1, 3 and 9 delete a contact, load a contact's details, or fetch a file; any other id
     * deletes a note.
     */
    suspend fun runById(id: Long): Any? =
            when (queryId) {
                1 -> (dataSource as VaultDataSourceImpl).database.contacts.deletePersonById(
                        person_id = id
                )
                3 -> {
                    val impl = dataSource as VaultDataSourceImpl
                    // The lookup runs inside a contacts transaction, and a null result becomes
                    // ContactNotFoundException carrying the requested id.
                    impl.database.contacts.transactionWithResult {
                        impl.getContactDetail(id)
                    } ?: throw ContactNotFoundException(id)
                }
                9 -> (dataSource as VaultDataSourceImpl).getFileById(id)
                else -> (dataSource as VaultDataSourceImpl).database.notes.deleteNoteById(
                        id = id
                )
            }

    fun changeFileFolder(
            fileId: Long,
            folderId: Long
    ) {
        val database = (dataSource as VaultDataSourceImpl).database
        // Both checks run before updateFolder, so a missing file or invalid folder throws a plain
        // Throwable and nothing is written.
        if (!(database.files.existsById(fileId).executeAsOne() as Boolean)) {
            throw Throwable("Error changing folder (fileId=$fileId doesn't exist)")
        }
        if (!(database.folders.isValidFolder(folderId).executeAsOne() as Boolean)) {
            throw Throwable("Error changing folder (folderId=$folderId is invalid")
        }
        database.files.updateFolder(folderId, fileId)
    }
}
