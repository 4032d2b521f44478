/*
 * Copies each chosen file into the album one at a time and counts the copies that succeed. A file
 * whose copy throws is logged and skipped. After the loop, an interstitial is offered if at least
 * one file was copied. It ends on main with importError, which clears the selection and closes the
 * screen.
 */
package app.importdocument

import kotlinx.coroutines.withContext
import app.domain.model.DocumentInfo

internal suspend fun ImportDocumentPresenter.importFiles(
    files: Set<DocumentInfo>,
    hasWritePermission: Boolean,
    hasReadPermission: Boolean,
    albumId: Long
) {
    var count = 0

    for (item in files) {
        crashReporter.logDebug("ImportDocumentPresent")
        crashReporter.logDebug(
            "ImportDocumentPresent clickedImport hasWritePermission $hasWritePermission"
        )
        crashReporter.logDebug(
            "ImportDocumentPresent clickedImport hasReadPermission $hasReadPermission"
        )
        runCatching {
            fileCopier.dispatch(item.absoluteFilePath, item.name, albumId)
            // Reached only when dispatch returns normally; for example, with three files and one
            // failure the count is 2.
            ++count
        }.onFailure { crashReporter.logError(it) }
    }

    if (count > 0) {
        showInterstitialUseCase.showIfReady()
    }

    withContext(schedulerProvider.main()) {
        importError(count, files)
    }
}
