/*
 * Carries out the photo detail screen's actions for the PhotoDetailFragment it holds as its view.
 * It checks rotation support, handles restore-permission results, and hands rotate and move work
 * to job objects that receive the presenter itself. The shared LoadResult lives in state, which
 * RotationStateUpdater overwrites and which the restore path requires to be set. initialize runs
 * only once per presenter and starts the fragment's resumeWait in the fragment's lifecycle scope.
 */
package app.photodetail

import app.ads2.InterstitialController
import usage.UsageTracker
import androidx.lifecycle.lifecycleScope
import app.ads.touch.ChatRoomCompanion
import com.garlano.calculatorvault.domain.vault.VaultImage
import com.garlano.calculatorvault.screens.main.listphotos.detail.PhotoDetailFragment
import app.vault.dialogs.DeleteConfirmationDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.base.FragmentHolder
import ui.dialog.ProgressDialogFragment
import app.vault.data.VaultDataQueries
import schedulers.SchedulerProvider
import app.scope.CoroutineScopeHolder
import app.vault.usecase.VaultItemDeleter
import app.vault.usecase.VaultItemRestorer
import vault.data.ContentVault

class PhotoDetailPresenter(
    val schedulerProvider: SchedulerProvider,
    val scope: CoroutineScopeHolder,
    val rotateUseCase: VaultItemDeleter,
    val restoreUseCase: VaultItemRestorer,
    val dataQueries: VaultDataQueries,
    private val fileStorage: UsageTracker,
    val crashReporter: AppLogger,
    val showInterstitialUseCase: InterstitialController,
    val contentVault: ContentVault,

) : FragmentHolder() {

    /**
     * Stays null until RotationStateUpdater stores the photo at the current position.
     */
    var state: LoadResult? = null
    var initialized = false

    /**
     * Any exception from the check is logged together with the photo's name and becomes false, so
     * a failing read shows the disabled rotate button instead of crashing.
     */
    suspend fun checkRotationSupported(photo: VaultImage): Boolean {
        val readResult = runCatching {
            fileStorage.isRotationSupported(photo.vaultPath)
        }
        readResult.exceptionOrNull()?.let {
            crashReporter.logError(
                RuntimeException(
                    "Rotation is disabled for image (name=${photo.name})",
                    it
                )
            )
        }
        return readResult.getOrDefault(false)
    }

    /**
     * Later calls, including those through viewModelRefresh, return at once because initialized is
     * already true.
     */
    fun initialize() {
        if (initialized) {
            return
        }

        initialized = true
        // The cast throws ClassCastException if the held view is not a PhotoDetailFragment.
        val host = view as PhotoDetailFragment

        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed.
        host.lifecycleScope.launch {
            host.resumeWait()
        }
    }

    fun onRestorePermissionResult(hasWritePermission: Boolean, hasReadPermission: Boolean) {
        // Throws NullPointerException if no state has been stored yet.
        val state = state!!

        // Without write permission, the dialog is shown with argument 1 and nothing is restored.
        if (!hasWritePermission) {
            with(view as PhotoDetailFragment) {
                DeleteConfirmationDialogFragment.newInstance(1).show(childFragmentManager, null)
            }
            return
        }

        crashReporter.logDebug("PhotoDetailPresenter")
        crashReporter.logDebug("restoreFile hasWritePermission $hasWritePermission")
        crashReporter.logDebug("restoreFile hasReadPermission $hasReadPermission")

        val photo = state.photo

        with(view as PhotoDetailFragment) {
            ProgressDialogFragment().show(childFragmentManager, null)
        }

        // GlobalScope is not tied to the fragment, so the save job keeps running after the screen
        // closes. The progress dialog shown above is not dismissed here.
        GlobalScope.launch(Dispatchers.IO) {
            SaveImageJob(this@PhotoDetailPresenter, photo).run()
        }
    }

    /** Rotates the shown photo by 90 degrees (its EXIF orientation), then redraws the page. */
    suspend fun rotateImage(state: LoadResult) = RotateImageJob(this, state).run()

    /** Moves the shown photo into another folder, then leaves the screen. */
    suspend fun moveItemsToFolder(state: LoadResult, folderId: Long) = DelayedRefreshJob(this, state, folderId).run()

    /** After the shown photo left the vault (deleted, restored or moved) the screen closes. */
    fun viewModelRefresh() = initialize()
}
