package app.dialogs

import androidx.lifecycle.lifecycleScope
import com.garlano.calculatorvault.domain.vault.VaultDocument
import com.garlano.calculatorvault.screens.main.listdocuments.detail.DocumentDetailFragment
import app.vault.data.VaultDataQueries
import app.vault.usecase.VaultItemDeleter
import app.vault.usecase.VaultItemRestorer
import app.logging.CrashReporter
import app.media.metadata.GenericFileMetadataParser
import app.media.metadata.GenericFileMetadataFormatter
import app.di.SchedulerProvider
import app.scope.CoroutineScopeHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentDetailViewModel(
        val schedulerProvider: SchedulerProvider,
        val coroutineScopeHolder: CoroutineScopeHolder,
        val vaultItemDeleter: VaultItemDeleter,
        val vaultItemRestorer: VaultItemRestorer,
        val vaultDataQueries: VaultDataQueries,
        val fileMetadataParser: GenericFileMetadataParser,
        val fileMetadataFormatter: GenericFileMetadataFormatter,
        val crashReporter: CrashReporter
) : FragmentHolder() {

    var title: String? = null
    lateinit var file: VaultDocument
    /**
     * Stays true after the first call, so the details are shown at most once per instance.
     */
    private var launched: Boolean = false

    fun launchDetailFragment() {
        if (!launched) {
            launched = true
            // fragment must be a DocumentDetailFragment here, or the cast throws
            // ClassCastException.
            val detailFragment = fragment as DocumentDetailFragment
            detailFragment
                    .lifecycleScope
                    .launch { detailFragment.showDocumentDetails() }
        }
    }

    /**
     * With access granted, the file goes to the restorer behind a progress dialog; otherwise only
     * a confirmation dialog is shown.
     */
    fun showDeleteDialog(isGrantedAccess: Boolean) {
        // Read once before launching, so the background job keeps this file even if file is
        // reassigned; throws if file was never set.
        val delete = file

        if (isGrantedAccess) {
            ProgressDialogFragment().show((fragment as DocumentDetailFragment).childFragmentManager, null)

            // GlobalScope is not tied to the fragment, so the job outlives it; fragment is read
            // again on main when done.
            GlobalScope.launch(schedulerProvider.io) {
                vaultItemRestorer.restore(delete)

                withContext(schedulerProvider.main) {
                    (fragment as DocumentDetailFragment).onFileRestored()
                }
            }
        } else {
            DeleteConfirmationDialogFragment.newInstance(VaultItemType.FILE).show((fragment as DocumentDetailFragment).childFragmentManager, null)
        }
    }
}
