package app.importdocument

import app.ads2.InterstitialController
import app.bridge.MultiAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import app.logging.AppLogger
import app.vault.media.FileMetadataDispatcher
import app.domain.model.DocumentInfo
import mvp.FragmentHolder
import scheduler.SchedulerProvider
import app.scope.CoroutineScopeHolder
import kotlin.properties.Delegates

class ImportDocumentPresenter(
    val schedulerProvider: SchedulerProvider,
    val resourceProvider: CoroutineScopeHolder,
    val repository: MultiAdapter,
    val fileCopier: FileMetadataDispatcher,
    val showInterstitialUseCase: InterstitialController,
    val crashReporter: AppLogger
) : FragmentHolder() {

    // Imports keep running after the screen is closed
    val globalScope: CoroutineScope = GlobalScope
    /**
     * Keeps the selection in order, and adding the same entry again has no effect.
     */
    val selectedItems = LinkedHashSet<DocumentInfo>()
    /**
     * The path from the root. When it is empty, back closes the screen.
     */
    var pathSegments: List<String> = listOf()
    var isAtRoot = true
    /**
     * Reading this before it is assigned throws IllegalStateException.
     */
    var folderId: Long by Delegates.notNull()
}
