/*
 * Reassigns each selected item to toFolderId, then reloads the presenter's current folder on the
 * main dispatcher; an empty selection still triggers the reload.
 */
package app.folder.ui

import com.garlano.calculatorvault.domain.vault.VaultItem
import kotlinx.coroutines.withContext

internal suspend fun updateFileFoldersCoroutine(
    selectedFiles: List<VaultItem>,
    presenter: FolderFilesPresenter,
    toFolderId: Long
) {
    selectedFiles.forEach {
        presenter.fileFolderRepository.changeFileFolder(it.id, toFolderId)
    }

    withContext(presenter.schedulerProvider.main()) {
        presenter.loadFolder(presenter.folderId)
    }

}
