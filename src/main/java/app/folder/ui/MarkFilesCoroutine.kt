/*
 * Deletes each file through fileSaver, then reloads the current folder on the main dispatcher,
 * since loadFolder touches the fragment's views.
 */
package app.folder.ui

import com.garlano.calculatorvault.domain.vault.VaultItem
import kotlinx.coroutines.withContext

internal suspend fun markFilesCoroutine(files: List<VaultItem>, presenter: FolderFilesPresenter) {
    files.forEach {
        presenter.fileSaver.delete(it)
    }

    withContext(presenter.schedulerProvider.main()) {
        presenter.loadFolder(presenter.folderId)
    }
}
