package app.folder.ui

import kotlinx.coroutines.withContext

internal suspend fun removeFolderCoroutine(
    folderId: Long,
    presenter: FolderFilesPresenter
) {
    presenter.folderRepository.deleteFilesInVault(folderId)

    // This reloads the presenter's current folder, which need not equal folderId.
    withContext(presenter.schedulerProvider.main()) {
        presenter.loadFolder(presenter.folderId)
    }
}
