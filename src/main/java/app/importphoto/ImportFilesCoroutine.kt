/*
 * Imports each selected file one by one and then reports the outcome to the screen. Each file is
 * handed to importFileUseCase.deleteImage with its path, name, id, the presenter's folderId and
 * true. A failure is logged and the loop goes on to the next file. At the end, control switches to
 * the main thread to show the result.
 */
package app.importphoto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.domain.model.ImageInfo

suspend fun importFiles(
    files: List<ImageInfo>,
    presenter: ImportPhotoPresenter,
    hasWritePermission: Boolean,
    hasReadPermission: Boolean,
) {
    var importedCount = 0

    for (file in files) {
        presenter.crashReporter.logDebug("ImportPhotoPresenter")

        presenter.crashReporter.logDebug("ImportPhotoPresenter importFiles hasWritePermission $hasWritePermission")
        presenter.crashReporter.logDebug("ImportPhotoPresenter importFiles hasReadPermission $hasReadPermission")
        // importedCount rises only when the call returns without throwing. For example, 3 files
        // with one failure give 2.
        runCatching {
            presenter.importFileUseCase.deleteImage(
                file.absoluteFilePath,
                file.displayName,
                file.id,
                presenter.folderId,
                true,
            )
            ++importedCount
        }.onFailure { throwable ->
            presenter.crashReporter.logError(throwable)
        }
    }
    // The interstitial is shown only if at least one file succeeded.
    if (importedCount > 0) {
        presenter.showInterstitialUseCase.showIfReady()
    }

    withContext(Dispatchers.Main) {
        showImportResult(importedCount, presenter, files)
    }
}
