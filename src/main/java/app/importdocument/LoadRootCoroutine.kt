/*
 * Lists the root, the empty path, and delivers the Result to onRootLoaded on main.
 */
package app.importdocument

import kotlinx.coroutines.withContext

internal suspend fun ImportDocumentPresenter.loadRoot() {
    val result = runCatching { repository.listDirectory("") }
    withContext(schedulerProvider.main()) {
        onRootLoaded(result)
    }
}
