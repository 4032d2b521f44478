package folder.create

import java.io.Serializable

/** The create-folder dialog's outcome, sent under "arg.folder". */
sealed class FolderCreationResult : Serializable

data class FolderCreated(val folderId: Long) : FolderCreationResult()

object FolderCreationCancelled : FolderCreationResult() {
    private fun readResolve(): Any = FolderCreationCancelled
}
