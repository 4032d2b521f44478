package app.importphoto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaFile

/**
 * Each file is imported on its own. A failure is logged and skipped. Example: 3 files with 1
 * failing gives importedCount 2.
 */
suspend fun importFiles(
    files: List<MediaFile>,
    presenter: ImportPhotoPresenter,
    hasWritePermission: Boolean,
    hasReadPermission: Boolean,
) {
    var importedCount = 0

    for (file in files) {
        presenter.crashReporter.log("ImportPhotoPresenter")

        presenter.crashReporter.log("ImportPhotoPresenter importFiles hasWritePermission $hasWritePermission")
        presenter.crashReporter.log("ImportPhotoPresenter importFiles hasReadPermission $hasReadPermission")
        runCatching {
            presenter.importFileUseCase.importFile(
                file.path,
                file.name,
                file.id,
                presenter.folderId,
                true,
            )
            ++importedCount
        }.onFailure { throwable ->
            presenter.crashReporter.logException(throwable)
        }
    }
    // The interstitial runs only after at least one import succeeded.
    if (importedCount > 0) {
        presenter.showInterstitialUseCase.execute()
    }

    withContext(Dispatchers.Main) {
        showImportResult(importedCount, presenter, files)
    }
}
