package app.folder.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun removeFolderCoroutine(
    folderId: Long,
    presenter: FolderFilesPresenter
) {
    presenter.folderRepository.deleteFilesInVault(folderId)

    // The folder is gone: close the progress dialog and leave its screen (which also closes the confirmation).
    @Suppress("UNCHECKED_CAST")
    withContext(presenter.schedulerProvider.main(), DismissFoldersSuspendLambda(presenter, null) as suspend CoroutineScope.() -> Unit)
}
