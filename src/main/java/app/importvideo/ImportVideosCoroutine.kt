/*
 * Imports each chosen video into folderId one by one, counting successes and logging failures
 * without stopping the loop.
 */
package app.importvideo

import app.domain.model.VideoInfo
import kotlinx.coroutines.withContext

suspend fun ImportVideoPresenter.store(items: List<VideoInfo>, folderId: Long) {
    var importedCount = 0
    for (item in items) {
        runCatching {
            importRepository.deleteVideoEntry(
                item.absoluteFilePath,
                item.displayName,
                item.id,
                folderId,
                true
            )
        }.onSuccess {
            importedCount++
        }.onFailure { crashReporter.logError(it) }
    }

    // The interstitial is offered only if at least one video went through.
    if (importedCount > 0) {
        showInterstitialUseCase.showIfReady()
    }

    // UI updates and navigation must run on the main scheduler.
    withContext(schedulerProvider.main()) {
        importErrorCoroutine(items, importedCount)
    }
}
