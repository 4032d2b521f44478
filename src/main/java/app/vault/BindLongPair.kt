package app.vault

class BindLongPair(
    private val fileId: Long,
    private val folderId: Long
) : (fl.d_2) -> Unit {

    override fun invoke(execute: fl.d_2) {
        // Parameter indexes are 1-based: fileId binds the first placeholder, folderId the second.
        execute.c(1, fileId)
        execute.c(2, folderId)
    }
}
