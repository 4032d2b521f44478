/*
 * Holds the state and actions for a document detail screen: the current document, its title and
 * MIME type, and a single start of metadata loading. launchDetailFragment needs view to already be
 * a DocumentDetailFragment, because it casts view and launches loadMetadata in that fragment's
 * lifecycle scope. showDeleteDialog branches on its flag. When the flag is true it shows a
 * progress dialog, restores the document on the IO dispatcher, then tells the fragment on the main
 * dispatcher. Otherwise it shows a delete confirmation dialog. file is lateinit, so it must be
 * assigned before showDeleteDialog runs.
 */
package app.dialogs

import androidx.lifecycle.lifecycleScope
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment
import app.vault.data.VaultDataQueries
import app.vault.usecase.VaultItemDeleter
import app.vault.usecase.VaultItemRestorer
import app.logging.AppLogger as CrashReporter
import app.media.metadata.MetadataParser
import app.media.metadata.Formatter
import app.vault.dialogs.DeleteConfirmationDialogFragment
import ui.dialog.ProgressDialogFragment
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import app.base.FragmentHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentDetailViewModel(
        val schedulerProvider: SchedulerProvider,
        val scope: CoroutineScopeHolder,
        val itemDeleter: VaultItemDeleter,
        val vaultItemRestorer: VaultItemRestorer,
        val dataQueries: VaultDataQueries,
        val fileMetadataParser: MetadataParser,
        val formatter: Formatter,
        val crashReporter: CrashReporter
) : FragmentHolder() {

    var title: String? = null
    lateinit var file: VaultDocument

    /** The file's MIME type once its metadata is read; share and open use it. */
    var mimeType: String? = null
    /**
     * Set on the first launchDetailFragment call, so later calls start no second metadata load.
     */
    private var launched: Boolean = false

    fun launchDetailFragment() {
        if (!launched) {
            launched = true
            val detailFragment = view as DocumentDetailFragment
            detailFragment
                    .lifecycleScope
                    .launch { loadMetadata(detailFragment) }
        }
    }

    fun showDeleteDialog(isGrantedAccess: Boolean) {
        // The current document is captured here, so the coroutine restores this one even if file
        // is reassigned while it runs.
        val delete = file

        if (isGrantedAccess) {
            ProgressDialogFragment().show((view as DocumentDetailFragment).childFragmentManager, null)

            GlobalScope.launch(schedulerProvider.io) {
                vaultItemRestorer.restore(delete)

                // Runs only after restore returns, and switches back to the main dispatcher before
                // touching the fragment.
                withContext(schedulerProvider.main) {
                    (view as DocumentDetailFragment).onFileRestored()
                }
            }
        } else {
            DeleteConfirmationDialogFragment.newInstance(1).show((view as DocumentDetailFragment).childFragmentManager, null)
        }
    }
}
