/*
 * Keeps the import screen's browsing and selection state. Listing coroutines run off main and pass
 * their Result here on main. Only a successful listing replaces pathSegments and isAtRoot, and it
 * marks rows whose DocumentInfo is already in selectedItems. folderId must be assigned before an
 * import reads it.
 */
package app.importdocument

import app.ads2.InterstitialController
import app.bridge.MultiAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import app.logging.AppLogger
import app.vault.media.FileMetadataDispatcher
import app.domain.model.DocumentInfo
import app.base.BasePresenter
import com.garlano.calculatorvault.screens.main.listdocuments.importdocument.ImportDocumentFragment
import importdocument.ImportDocumentView
import ui.document.UIDocumentInfo
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import kotlin.properties.Delegates

class ImportDocumentPresenter(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val repository: MultiAdapter,
    val fileCopier: FileMetadataDispatcher,
    val showInterstitialUseCase: InterstitialController,
    val crashReporter: AppLogger
) : BasePresenter<ImportDocumentView>() {

    // Imports keep running after the screen is closed
    val globalScope: CoroutineScope = GlobalScope
    /**
     * Membership relies on DocumentInfo equality, so a file found again on a later listing shows
     * as selected; importError clears the set.
     */
    val selectedItems = LinkedHashSet<DocumentInfo>()
    /**
     * Holds one segment per folder level below the root; loadDirectory joins the segments with
     * "/".
     */
    var pathSegments: List<String> = listOf()
    var isAtRoot = true
    /**
     * Reading this before it is assigned throws IllegalStateException, and the import click reads
     * it.
     */
    var folderId: Long by Delegates.notNull()

    /**
     * The root is the empty segment list, so isAtRoot becomes true.
     */
    fun onRootLoaded(result: Result<List<*>>) = onDirectoryLoaded(result, emptyList())

    /** Shows a listed directory (selected files stay marked) or the error state; paths become the current position. */
    fun onDirectoryLoaded(result: Result<List<*>>, paths: List<String>) {
        // If no fragment is attached, the result is dropped and the state is left as it was.
        val fragment = view as? ImportDocumentFragment ?: return
        result.onSuccess { entries ->
            pathSegments = paths
            isAtRoot = paths.isEmpty()
            val items = ArrayList(entries.map { entry ->
                val info = entry as DocumentInfo
                // Each entry must be a DocumentInfo; any other element throws ClassCastException
                // from inside onSuccess.
                UIDocumentInfo(info, info in selectedItems)
            })
            fragment.showFiles(paths, items)
        }.onFailure { error ->
            crashReporter.logError(error)
            // On failure pathSegments keeps its previous value, while the error state is shown for
            // the requested paths.
            fragment.showErrorState(paths)
        }
    }
}
