/*
 * Drives the folder contents screen: loadFolder reads one folder's items on the io dispatcher and
 * passes the outcome to updateViewCoroutine on the main dispatcher. Each entry point casts the
 * view to ListFolderFilesFragment and touches its binding or child fragment manager, so calls
 * belong on the main thread while that fragment is attached. loadFolder stores folderId, and the
 * delete and move helpers in this package read it back to reload the same folder.
 */
package app.folder.ui

import androidx.core.view.isVisible
import app.analytics.AnalyticsManager
import app.ads2.InterstitialController
import app.base.BasePresenter as FragmentHolder
import app.config.SettingsHolder
import schedulers.SchedulerProvider
import app.logging.AppLogger
import app.scope.CoroutineScopeHolder
import launcher.FolderViewMode
import app.vault.data.VaultDataQueries
import app.vault.dialogs.DeleteConfirmationDialogFragment
import com.garlano.calculatorvault.domain.vault.VaultItem
import vault.sync.VaultSyncer
import app.vault.usecase.VaultItemDeleter
import app.vault.usecase.VaultItemRestorer
import com.garlano.calculatorvault.screens.main.listfolders.files.ListFolderFilesFragment
import java.util.ArrayList
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FolderFilesPresenter(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val fileRepository: VaultDataQueries,
    val folderRepository: VaultSyncer,
    val fileSaver: VaultItemDeleter,
    val fileDeleter: VaultItemRestorer,
    val fileFolderRepository: VaultDataQueries,
    val preferences: SettingsHolder,
    val analyticsManager: AnalyticsManager,
    val crashReporter: AppLogger,
    val showInterstitialUseCase: InterstitialController,
) : FragmentHolder<FolderFilesView>(4) {
    /**
     * Has no value until loadFolder runs; reading it earlier, including through requireFolderId,
     * throws IllegalStateException.
     */
    var folderId: Long by Delegates.notNull()

    fun loadFolder(folderId: Long) {
        this.folderId = folderId

        (view as ListFolderFilesFragment).binding?.let { binding ->
            binding.loadingBar.isVisible = true
            binding.emptyMessageText.isVisible = false
            binding.errorMessageText.isVisible = false
            binding.itemsList.isVisible = false
        }
        // runCatching turns any throwable from the io query into a failed Result, for example an
        // unknown saved mode name, so the main-thread step always runs and shows either the items
        // or the error message.
        scope.launch {
            val result = runCatching {
                withContext(schedulerProvider.io()) {
                    loadFilesCoroutine(this@FolderFilesPresenter, folderId)
                }
            }
            withContext(schedulerProvider.main()) {
                updateViewCoroutine(result, this@FolderFilesPresenter)
            }
        }
    }

    fun onFilesMoved(files: ArrayList<VaultItem>, movedToVault: Boolean) {
        if (movedToVault) {
            (view as ListFolderFilesFragment).showProgressDialog()
            // markFilesCoroutine passes each file to fileSaver.delete on the io dispatcher, then
            // switches to main to reload the folder.
            scope.launch(schedulerProvider.io()) {
                markFilesCoroutine(files, this@FolderFilesPresenter)
            }
        } else {
            // When movedToVault is false, only this dialog is shown and no files are touched.
            val dialog = DeleteConfirmationDialogFragment.newInstance(1)
            dialog.show(
                (view as ListFolderFilesFragment).childFragmentManager,
                null
            )
        }
    }

    fun onViewModeChanged(mode: FolderViewMode) {
        // The chosen mode is handed to SaveListModeJob on the io dispatcher; the view is not
        // refreshed here.
        scope.launch(schedulerProvider.io()) {
            SaveListModeJob(this@FolderFilesPresenter, mode).run()
        }
    }

    fun requireFolderId(): Long = folderId

    /**
     * Delegates to showInterstitialOnceCoroutine, which calls showIfReady on the interstitial
     * controller.
     */
    suspend fun showInterstitialOnce() = showInterstitialOnceCoroutine(this)

    /** Puts the files back where they came from; without write access the storage-permission message is shown. */
    fun restoreFiles(files: ArrayList<VaultItem>, hasStoragePermission: Boolean) {
        if (hasStoragePermission) {
            (view as ListFolderFilesFragment).showProgressDialog()
            scope.launch(schedulerProvider.io()) {
                FileBatchProcessor(files, this@FolderFilesPresenter).run()
            }
        } else {
            DeleteConfirmationDialogFragment.newInstance(1)
                .show((view as ListFolderFilesFragment).childFragmentManager, null)
        }
    }
}
