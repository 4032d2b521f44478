/*
 * Lists the folder named by the joined segments, then delivers the Result, failures included, on
 * main.
 */
package app.importdocument

import kotlinx.coroutines.withContext

internal suspend fun ImportDocumentPresenter.loadDirectory(
    paths: List<String>
) {
    val result = runCatching {
        repository.listDirectory(
            paths.joinToString("/")
        )
    }
    withContext(schedulerProvider.main()) {
        onDirectoryLoaded(result, paths)
    }
}
